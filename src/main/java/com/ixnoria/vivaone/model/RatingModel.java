/*
 * Reads the user's ratings with the session token and posts a new rating, with both calls
 * subscribed on the io scheduler. The two calls do not depend on each other.
 */
package com.ixnoria.vivaone.model;

import com.ixnoria.vivaone.bean.RatingBean;
import com.ixnoria.vivaone.bean.RatingListBean;
import com.ixnoria.vivaone.bean.RatingRequest;
import com.ixnoria.vivaone.http.HttpClient;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class RatingModel {

    /**
     * Only the session token is sent; the server decides whose ratings come back.
     */
    public Observable<RatingListBean> getRatingList(String sessionToken) {
        return HttpClient.getApiInterface().getRatingList(sessionToken).subscribeOn(Schedulers.io());
    }

    public Observable<RatingBean> postRating(RatingRequest request) {
        return HttpClient.getApiInterface().postRating(request).subscribeOn(Schedulers.io());
    }
}
