package com.ixnoria.vivaone.utils;

import com.ixnoria.vivaone.common.Constants;

/**
 * Download preferences, kept in SPUtils.
 */
public class DownloadSettingHelper {

    /** Whether downloads may run on Wi-Fi only; on until the user turns it off. */
    public static boolean isDownloadWifiOnly() {
        return (Boolean) SPUtils.get(Constants.DOWNLOAD_WIFI_ONLY, true);
    }

    public static void setDownloadWifiOnly(boolean isWifiOnly) {
        SPUtils.put(Constants.DOWNLOAD_WIFI_ONLY, isWifiOnly);
    }
}
