/*
 * Loads content detail: a movie by its content id, or every episode of a series by the series
 * title. Both requests run on the io scheduler. getDetail simply delegates to getMovieDetail.
 */
package com.ixnoria.vivaone.model;

import com.ixnoria.vivaone.bean.DetailBean;
import com.ixnoria.vivaone.bean.DetailSeriesBean;
import com.ixnoria.vivaone.http.HttpClient;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class MovieDetailModel {

    /**
     * Delegates to getMovieDetail, so both names return the same request.
     */
    public Observable<DetailBean> getDetail(String contentId) {
        return getMovieDetail(contentId);
    }

    public Observable<DetailBean> getMovieDetail(String contentId) {
        return HttpClient.getApiInterface().getMovieDetail(contentId).subscribeOn(Schedulers.io());
    }

    /**
     * All episodes of the series, 100 a page as SeriesDetailModel's callers ask.
     */
    public Observable<DetailSeriesBean> getSeriesDetail(String seriesTitle) {
        return HttpClient.getApiInterface().getSeriesDetail(seriesTitle, 100).subscribeOn(Schedulers.io());
    }
}
