/*
 * Fetches the poster image data from the API, subscribing on the IO scheduler and delivering the
 * result on the Android main thread.
 */
package com.ixnoria.vivaone.model;

import com.ixnoria.vivaone.bean.PosterBean;
import com.ixnoria.vivaone.http.HttpClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserOperateModel {

    /**
     * 获取图片
     */
    public Observable<PosterBean> getPosterBackground() {
        return HttpClient.getApiInterface().getPosterUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
