/*
 * Retrofit service of POST calls: the two GtmBean calls take their address per call through @Url,
 * while crash and player reports go to fixed paths on the base URL.
 */
package com.ixnoria.vivaone.onwardssdk.http;

import com.google.gson.JsonObject;
import com.ixnoria.vivaone.onwardssdk.bean.GtmBean;
import com.ixnoria.vivaone.onwardssdk.bean.GtmRequest;
import com.ixnoria.vivaone.onwardssdk.bean.report.CrashReport;
import com.ixnoria.vivaone.onwardssdk.bean.report.PlayerReport;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiStores {
    @POST
    Call<GtmBean> reportGtmData(@Url String url,@Body JsonObject body);
    @POST
    Call<GtmBean> getGtmEndPointUrl(@Url String url,@Body GtmRequest body);

    // crash report
    @POST("/")
    Call<String> sendCrashReport(@Body CrashReport body);

    // player report
    @POST("/")
    Call<String> sendPlayerReport(@Body PlayerReport body);

    /**
     * Overload taking a String body, which the scalars converter sends as plain text; it posts to
     * its own path instead of the root.
     */
    @POST("/playerReport/send")
    Call<String> sendPlayerReport(@Body String body);

}
