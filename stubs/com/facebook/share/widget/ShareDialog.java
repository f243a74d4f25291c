/* Stand-in for the Facebook SDK's share dialog (com.facebook.share.widget.ShareDialog, unserved
 * facebook-share). Sharing needs the Facebook app or its web dialog, neither of which can be had
 * here: show() reports an error to the registered callback, posted on the main thread. */
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    public enum Mode {
        AUTOMATIC
    }

    private FacebookCallback<Sharer.Result> mCallback;

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        mCallback = callback;
    }

    public void show(ShareLinkContent content, Mode mode) {
        if (mCallback != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    mCallback.onError(new FacebookException("Facebook is not available on this device.")));
        }
    }
}
