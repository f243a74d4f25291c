package com.ixnoria.vivaone.onwardssdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device identity for the reports.
 */
public class DeviceUtils {

    private static final String PREFS = "onwardssdk";
    private static final String KEY_UNIQUE_ID = "unique_id";

    /**
     * The Android ID of the device, or, where there is none, a random id made once and kept in
     * the app's preferences, so the value stays the same across launches.
     */
    public static String getUniqueId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_UNIQUE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UNIQUE_ID, id).apply();
        }
        return id;
    }
}
