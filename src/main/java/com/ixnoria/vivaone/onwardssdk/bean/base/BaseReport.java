package com.ixnoria.vivaone.onwardssdk.bean.base;

import android.content.Context;
import android.os.Build;

import com.ixnoria.vivaone.onwardssdk.util.DeviceUtils;

/**
 * Common part of the reports sent to the report server: what kind of report it is, which device
 * sent it and when. Gson writes these fields next to the subclass's own.
 */
public abstract class BaseReport {

    private String reportType;
    private String deviceID;
    private String deviceModel;
    private String osVersion;
    private long reportTime;

    public BaseReport(Context context) {
        reportType = reportType();
        deviceID = DeviceUtils.getUniqueId(context);
        deviceModel = Build.BRAND + " " + Build.MODEL;
        osVersion = "Android " + Build.VERSION.RELEASE;
        reportTime = System.currentTimeMillis();
    }

    /**
     * The report's kind, e.g. "CrashReport". Called from the constructor, so it must return a
     * constant.
     */
    protected abstract String reportType();
}
