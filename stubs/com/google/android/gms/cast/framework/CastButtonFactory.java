/* Stand-in for the unserved Google Cast framework (com.google.android.gms.cast.framework): there
 * is no cast device here, so nothing is ever found and no cast state changes. */
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

public final class CastButtonFactory {

    private CastButtonFactory() {
    }

    /**
     * Nothing to connect: with no route found, the button stays hidden.
     */
    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
    }
}
