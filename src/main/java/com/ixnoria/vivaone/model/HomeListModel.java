/*
 * Supplies the catalogue rails and the user's lists for the home, search and detail screens. Each
 * method calls one API endpoint and returns its Observable with subscribeOn(Schedulers.io()), so
 * none of them blocks the caller. My list and continue watching are read with the session token.
 * Adding and removing my-list entries, and removing a continue-watch entry, take a MyListRequest
 * body. The class holds no state, so one instance can serve many screens.
 */
package com.ixnoria.vivaone.model;

import com.ixnoria.vivaone.bean.ContentListResp;
import com.ixnoria.vivaone.bean.HomeLayoutListResp;
import com.ixnoria.vivaone.bean.MyListRequest;
import com.ixnoria.vivaone.bean.MyListResp;
import com.ixnoria.vivaone.http.HttpClient;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class HomeListModel {

    /**
     * The home layout: no type is sent, so the server answers its default (home) rows.
     */
    public Observable<HomeLayoutListResp> getHomeLayout() {
        return HttpClient.getApiInterface().getHomeLayout(null).subscribeOn(Schedulers.io());
    }

    /**
     * The screen name picks which layout rows come back; DownloadPresenter passes "download" for
     * the downloads tab.
     */
    public Observable<HomeLayoutListResp> getHomeLayoutByScreen(String screen) {
        return HttpClient.getApiInterface().getHomeLayoutByScreen(screen).subscribeOn(Schedulers.io());
    }

    /**
     * Movies filtered by genre and tag, passed to the endpoint as given.
     */
    public Observable<ContentListResp> getHomeMovieList(String genre, String tag) {
        return HttpClient.getApiInterface().getHomeMovieList(genre, tag).subscribeOn(Schedulers.io());
    }

    /**
     * perPage caps the number of results the search rail asks for.
     */
    public Observable<ContentListResp> getSearchMovieList(String genre, int perPage) {
        return HttpClient.getApiInterface().getSearchMovieList(genre, perPage).subscribeOn(Schedulers.io());
    }

    public Observable<ContentListResp> getHomeTvSeries() {
        return HttpClient.getApiInterface().getHomeTvSeries().subscribeOn(Schedulers.io());
    }

    /**
     * Uses a different endpoint from getHomeTvSeries, though both answer a ContentListResp.
     */
    public Observable<ContentListResp> detailGetHomeTvSeries() {
        return HttpClient.getApiInterface().detailGetHomeTvSeries().subscribeOn(Schedulers.io());
    }

    /**
     * Calls getDetailTvSeries, a third series endpoint separate from the two above.
     */
    public Observable<ContentListResp> getDetailPageTvSeries() {
        return HttpClient.getApiInterface().getDetailTvSeries().subscribeOn(Schedulers.io());
    }

    public Observable<ContentListResp> getFreeList() {
        // The endpoint is always called with true, so only the free-content rail is asked for.
        return HttpClient.getApiInterface().getFreeList(true).subscribeOn(Schedulers.io());
    }

    public Observable<ContentListResp> getBundleList() {
        return HttpClient.getApiInterface().getBundleList().subscribeOn(Schedulers.io());
    }

    public Observable<ContentListResp> getMyList(String sessionToken) {
        return HttpClient.getApiInterface().getMyList(sessionToken).subscribeOn(Schedulers.io());
    }

    public Observable<MyListResp> addMyList(MyListRequest request) {
        return HttpClient.getApiInterface().addMyList(request).subscribeOn(Schedulers.io());
    }

    public Observable<MyListResp> deleteMyList(MyListRequest request) {
        return HttpClient.getApiInterface().deleteMyList(request).subscribeOn(Schedulers.io());
    }

    public Observable<ContentListResp> getContinueWatch(String sessionToken) {
        return HttpClient.getApiInterface().getContinueWatch(sessionToken).subscribeOn(Schedulers.io());
    }

    /**
     * The answer is typed as Object, so callers get no bean and only learn whether the call
     * succeeded or failed.
     */
    public Observable<Object> deleteContinueWatch(MyListRequest request) {
        return HttpClient.getApiInterface().deleteContinueWatch(request).subscribeOn(Schedulers.io());
    }
}
