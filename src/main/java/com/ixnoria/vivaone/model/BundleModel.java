/*
 * Fetches one bundle's detail by its id through the shared API interface, with the request
 * subscribed on the RxJava io scheduler.
 */
package com.ixnoria.vivaone.model;

import com.ixnoria.vivaone.bean.BundleBean;
import com.ixnoria.vivaone.http.HttpClient;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class BundleModel {

    public Observable<BundleBean> getBundle(String bundleId) {
        return HttpClient.getApiInterface().getBundleDetail(bundleId).subscribeOn(Schedulers.io());
    }
}
