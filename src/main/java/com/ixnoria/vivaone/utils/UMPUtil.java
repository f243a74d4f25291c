/*
 * Drives the User Messaging Platform consent flow and reports its end through one callback.
 * initUMP refreshes consent info, then loads and shows the form only if the SDK requires it. Every
 * path, errors included, sets isInit before calling isComplete, so isAlreadyInit already reads
 * true inside the callback.
 */
package com.ixnoria.vivaone.utils;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

public class UMPUtil {
    /**
     * Null until initUMP runs with a non-null activity.
     */
    private static ConsentInformation consentInformation;

    private static boolean isInit = false;

    public static ConsentInformation getConsentInformation() {
        return consentInformation;
    }

    public static boolean isAlreadyInit() {
        return isInit;
    }

    public static void initUMP(Activity activity, onUMPInit init) {
        // With no activity, consent is skipped but callers still get completion.
        if (activity == null) {
            isInit = true;
            init.isComplete();
            return;
        }
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .build();
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, loadAndShowError -> {
                    isInit = true;
                    init.isComplete();
                }), requestConsentError -> {
                    isInit = true;
                    init.isComplete();
                });
    }

    public interface onUMPInit {
        void isComplete();
    }
}
