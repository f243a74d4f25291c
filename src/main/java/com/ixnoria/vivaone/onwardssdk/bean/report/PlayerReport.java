/*
 * Player report payload: a BaseReport built from a Context and labelled "PlayerReport", carrying
 * one player-state bean and one user-identity bean, both kept as the references passed to their
 * setters.
 */
package com.ixnoria.vivaone.onwardssdk.bean.report;

import android.content.Context;

import com.ixnoria.vivaone.onwardssdk.bean.base.BaseReport;
import com.ixnoria.vivaone.onwardssdk.bean.base.PlayerBean;
import com.ixnoria.vivaone.onwardssdk.bean.base.UserBean;

public class PlayerReport extends BaseReport {

    private PlayerBean playerReport;
    private UserBean userReport;

    public PlayerReport(Context context) {
        super(context);
    }

    /**
     * Overrides the BaseReport hook with the fixed label that tells this kind of report apart from
     * CrashReport.
     */
    @Override
    protected String reportType() {
        return "PlayerReport";
    }

    public PlayerBean getPlayerBean() {
        return playerReport;
    }

    public void setPlayerBean(PlayerBean playerReport) {
        this.playerReport = playerReport;
    }

    public UserBean getUserBean() {
        return userReport;
    }

    public void setUserBean(UserBean userReport) {
        this.userReport = userReport;
    }
}
