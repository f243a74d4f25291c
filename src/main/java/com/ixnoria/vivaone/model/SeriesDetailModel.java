/*
 * Fetches the detail of a series by id and duration from the API, subscribing on the IO scheduler
 * and delivering the result on the Android main thread.
 */
package com.ixnoria.vivaone.model;

import com.ixnoria.vivaone.bean.DetailSeriesBean;
import com.ixnoria.vivaone.http.HttpClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SeriesDetailModel {

    public Observable<DetailSeriesBean> getDetail(final String id,final int duration) {
        return HttpClient.getApiInterface().getSeriesDetail(id,duration)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
