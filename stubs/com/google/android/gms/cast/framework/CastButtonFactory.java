/* Stand-in for the unserved Google Cast framework (com.google.android.gms.cast.framework): one
 * stand-in receiver is found; choosing it starts a session whose remote media client keeps what
 * the app loads and plays nothing. */
package com.google.android.gms.cast.framework;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import androidx.mediarouter.app.MediaRouteButton;

public final class CastButtonFactory {

    /** The name of the one receiver found here. */
    static final String RECEIVER = "Living Room TV";

    private CastButtonFactory() {
    }

    /**
     * The receiver is found at once, so the button shows; tapping it lists the receiver, and
     * choosing it starts a session.
     */
    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> new AlertDialog.Builder(v.getContext())
                .setTitle("Cast to")
                .setItems(new CharSequence[]{RECEIVER}, (dialog, which) ->
                        CastContext.getSharedInstance(context).getSessionManager().startSession())
                .show());
    }
}
