package com.ixnoria.vivaone.model;

import com.ixnoria.vivaone.bean.GamAdsBean;
import com.ixnoria.vivaone.bean.HomePortraitRequest;
import com.ixnoria.vivaone.bean.NewAdsBean;
import com.ixnoria.vivaone.http.HttpClient;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class AdsModel {

    /**
     * 获取广告 (format and tag in the request body)
     */
    public Observable<NewAdsBean> getAdsDataNew(HomePortraitRequest request) {
        return HttpClient.getApiInterface().getAdsDataNew(request).subscribeOn(Schedulers.io());
    }

    /**
     * 获取广告配置 (the ad units per placement and plan)
     */
    public Observable<GamAdsBean> getAdsList() {
        return HttpClient.getApiInterface().getAdsList().subscribeOn(Schedulers.io());
    }
}
