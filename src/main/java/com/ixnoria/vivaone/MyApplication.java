/*
 * Tracks whether the app has just come to the foreground and holds process-wide flags that the
 * screens read and write. The lifecycle callbacks keep a count of started activities, and the move
 * from zero to one sets isToHome. getUserAgent builds the user agent the player's HTTP requests
 * send. buildOnlineDrmSessionManager uses that same user agent for license requests, so playback
 * and licensing identify the device in the same way.
 */
package com.ixnoria.vivaone;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

/**
 * The application: process-wide state shared by the screens, and the player's user agent and
 * Widevine session manager.
 */
public class MyApplication extends Application {

    /**
     * Holds the application context, which lives as long as the process, so code without a Context
     * of its own can reach resources and preferences.
     */
    public static Context sContext;
    /** Whether the user's plan includes the Prime channel (home channel tabs). */
    public static boolean hasPrime;
    /** The home channel shown: 1 = prime, 2 = default. */
    public static int channel = 1;
    /** Set when the app comes to the foreground; the home screen then tries an app-open ad. */
    public static boolean isToHome;
    public static boolean isAppOpenAdClose = true;

    /**
     * The number of activities that are started but not yet stopped; it is zero only while the app
     * is in the background.
     */
    private int mStartedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // When one activity opens another, the new one starts before the old one stops, so
                // the count goes 1 to 2 to 1 and the flag stays as it is. Only a return from the
                // background (0 to 1), or the first launch, sets it.
                if (mStartedActivities++ == 0) {
                    isToHome = true;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mStartedActivities--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static String getUserAgent() {
        // Built from a fixed product token plus the OS release, brand and model, so each device
        // reports its own platform details.
        return "Mediaplay/5.53.1 (Android " + Build.VERSION.RELEASE + "; " + Build.BRAND + " " + Build.MODEL + ")";
    }

    public static DefaultDrmSessionManager buildOnlineDrmSessionManager(String licenseUrl) {
        // License requests are sent to licenseUrl over HTTP and carry the same user agent as the
        // media requests.
        HttpMediaDrmCallback callback = new HttpMediaDrmCallback(licenseUrl,
                new DefaultHttpDataSource.Factory().setUserAgent(getUserAgent()));
        // The scheme UUID picks the Widevine DRM, and the default provider creates the framework
        // MediaDrm for that UUID.
        return new DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                .build(callback);
    }
}
