package com.ixnoria.vivaone.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixnoria.vivaone.MyApplication;
import com.ixnoria.vivaone.bean.DownloadRequest;
import com.ixnoria.vivaone.bean.DownloadStateRequest;
import com.ixnoria.vivaone.onwardssdk.util.DeviceUtils;

/**
 * Builds the download request bodies of the signed-in user on this device, and gives the
 * device's serial number.
 */
public class DownloadRequestUtil {

    /** Registers contentId for download; null when no user is signed in. */
    public static DownloadRequest getDownloadRequest(String contentId, String contentType) {
        String sessionToken = (String) SPUtils.get("session_token", "");
        if (TextUtils.isEmpty(sessionToken)) {
            return null;
        }
        DownloadRequest request = new DownloadRequest();
        request.setContentId(contentId);
        request.setContentType(contentType);
        request.setSerialNo(getUniqueId(MyApplication.sContext));
        request.setSessionToken(sessionToken);
        return request;
    }

    /** The new download status of contentId; null when no user is signed in. */
    public static DownloadStateRequest getDownloadStateRequest(String contentId, String downloadStatus, String contentType) {
        String sessionToken = (String) SPUtils.get("session_token", "");
        if (TextUtils.isEmpty(sessionToken)) {
            return null;
        }
        DownloadStateRequest request = new DownloadStateRequest();
        request.setContentId(contentId);
        request.setDownloadStatus(downloadStatus);
        request.setContentType(contentType);
        request.setSessionToken(sessionToken);
        return request;
    }

    /** The device's serial number, the same one the analytics reports carry. */
    public static String getUniqueId(Context context) {
        return DeviceUtils.getUniqueId(context);
    }
}
