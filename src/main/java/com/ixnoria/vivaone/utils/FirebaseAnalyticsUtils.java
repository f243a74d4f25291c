package com.ixnoria.vivaone.utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixnoria.vivaone.MyApplication;

/**
 * Firebase Analytics: the shared instance and the subscription events.
 */
public class FirebaseAnalyticsUtils {

    public static FirebaseAnalytics getFirebaseAnalytics() {
        return FirebaseAnalytics.getInstance(MyApplication.sContext);
    }

    /** A plan bought on the default channel. */
    public static void reportSubscription(double price, String subsId, String packageName, String currency) {
        Bundle params = new Bundle();
        params.putDouble("value", price);
        params.putString("currency", currency);
        params.putString("item_id", subsId);
        params.putString("item_category", packageName);
        getFirebaseAnalytics().logEvent("purchase", params);
    }

    /** A plan bought on the Prime channel. */
    public static void reportSubscriptionByPrime(double price, String subsId) {
        Bundle params = new Bundle();
        params.putDouble("value", price);
        params.putString("item_id", subsId);
        params.putString("item_category", "Prime");
        getFirebaseAnalytics().logEvent("purchase_prime", params);
    }

    /** A purchase by a user who already had a plan. */
    public static void reportReNewSubscription() {
        getFirebaseAnalytics().logEvent("renew_subscription", new Bundle());
    }
}
