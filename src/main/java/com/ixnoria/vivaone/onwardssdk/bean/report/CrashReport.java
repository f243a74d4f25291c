/*
 * Crash report payload: a BaseReport built from an Android Context, labelled "CrashReport" through
 * reportType, carrying the crash text and the user's identity bean.
 */
package com.ixnoria.vivaone.onwardssdk.bean.report;

import android.content.Context;

import com.ixnoria.vivaone.onwardssdk.bean.base.BaseReport;
import com.ixnoria.vivaone.onwardssdk.bean.base.UserBean;

public class CrashReport extends BaseReport {

    private String crashDetail;
    /**
     * Named userReport but exposed as getUserBean and setUserBean; it keeps the reference passed
     * in, so later changes to that UserBean show in this report.
     */
    private UserBean userReport;

    public CrashReport(Context context) {
        super(context);
    }

    @Override
    protected String reportType() {
        return "CrashReport";
    }

    public String getCrashDetail() {
        return crashDetail;
    }

    public void setCrashDetail(String crashDetail) {
        this.crashDetail = crashDetail;
    }

    public UserBean getUserBean() {
        return userReport;
    }

    public void setUserBean(UserBean userReport) {
        this.userReport = userReport;
    }
}
