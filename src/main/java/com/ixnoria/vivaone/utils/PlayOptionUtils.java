package com.ixnoria.vivaone.utils;

import com.ixnoria.vivaone.common.Constants;

/**
 * Playback preferences, kept in SPUtils: stream on Wi-Fi only (off by default), warn before
 * streaming on cellular data (on) and play the next episode automatically (on).
 */
public class PlayOptionUtils {

    public static boolean isWifiOnly() {
        return (Boolean) SPUtils.get(Constants.WIFI_ONLY, false);
    }

    public static void setWifiOnly(boolean wifiOnly) {
        SPUtils.put(Constants.WIFI_ONLY, wifiOnly);
    }

    public static boolean isCellularWarning() {
        return (Boolean) SPUtils.get(Constants.CELLULAR_WARNING, true);
    }

    public static void setCellularWarning(boolean cellularWarning) {
        SPUtils.put(Constants.CELLULAR_WARNING, cellularWarning);
    }

    public static boolean isAutoContinuePlay() {
        return (Boolean) SPUtils.get(Constants.AUTO_CONTINUE_PLAY, true);
    }

    public static void setAutoContinuePlay(boolean autoContinuePlay) {
        SPUtils.put(Constants.AUTO_CONTINUE_PLAY, autoContinuePlay);
    }
}
