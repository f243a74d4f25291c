/*
 * Makes three promotion API calls: the promotion plan, an eligibility check for an offer, and the
 * full offer list. Each is subscribed on the IO scheduler, with its result observed on the Android
 * main thread.
 */
package com.ixnoria.vivaone.model;

import com.ixnoria.vivaone.bean.EligibleRequest;
import com.ixnoria.vivaone.bean.EligibleResponse;
import com.ixnoria.vivaone.bean.OfferBean;
import com.ixnoria.vivaone.bean.SubscriptionBean;
import com.ixnoria.vivaone.http.HttpClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class WinbackModel {

    /**
     * 获取促销的计划
     */
    public Observable<SubscriptionBean> getPromationPlan() {
        return HttpClient.getApiInterface().getPromationPlan()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public Observable<EligibleResponse> checkOfferIsEligible(EligibleRequest request) {
        // The eligibility request is sent exactly as the caller built it; this model adds no
        // fields.
        return HttpClient.getApiInterface().checkOfferIsEligible(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public Observable<List<OfferBean>> getOfferData() {
        return HttpClient.getApiInterface().getAllOffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
