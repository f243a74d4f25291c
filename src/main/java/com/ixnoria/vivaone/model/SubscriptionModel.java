/*
 * Wraps three subscription API calls, each subscribed on the IO scheduler with its result observed
 * on the Android main thread, so observers can update views directly; the class keeps no state.
 */
package com.ixnoria.vivaone.model;

import com.ixnoria.vivaone.bean.PurchaseBean;
import com.ixnoria.vivaone.bean.PurchaseRequest;
import com.ixnoria.vivaone.bean.SubscriptionBean;
import com.ixnoria.vivaone.bean.SysInfoBean;
import com.ixnoria.vivaone.http.HttpClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SubscriptionModel {
    /**
     * 设置商品urlTag
     *
     * @param body
     */
    public Observable<PurchaseBean> postDescription(PurchaseRequest body) {
        // Forwards the request body unchanged to the postSubscription endpoint.
        return HttpClient.getApiInterface().postSubscription(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取订阅商品
     */
    public Observable<SubscriptionBean> getPurchase() {
        return HttpClient.getApiInterface().getSubscription()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 通过邀请码 获取绑定手机号
     *
     * @param referralCode referralCode
     */
    public Observable<SysInfoBean> getPendingInvitation(String referralCode) {
        // The referral code is passed to the endpoint as given; no check for null or empty is made
        // here.
        return HttpClient.getApiInterface().getPendingInvitation(referralCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
