package com.ixnoria.vivaone.utils;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.ixnoria.vivaone.MyApplication;

/**
 * Facebook app events of the viewing and subscription funnel. Events are logged only once the
 * Facebook SDK has been initialised.
 */
public class FacebookUtil {

    public static void reportViewContent() {
        log(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT);
    }

    public static void reportAddToWatch() {
        log(AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST);
    }

    /** A subscription purchase went through. */
    public static void reportSubscribe() {
        log(AppEventsConstants.EVENT_NAME_SUBSCRIBE);
    }

    /** The user left the purchase flow without buying: still a lead. */
    public static void reportLead() {
        log("Lead");
    }

    public static void reportInitCheckOut() {
        log(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT);
    }

    private static void log(String event) {
        if (MyApplication.sContext == null || !FacebookSdk.isInitialized()) {
            return;
        }
        AppEventsLogger.newLogger(MyApplication.sContext).logEvent(event);
    }
}
