/*
 * Gathers the player's network calls: the playback and download addresses, adding a download, the
 * series and trailer previews, and saving the watch position. Each method returns the API's
 * Observable with subscribeOn(Schedulers.io()). Only getPlayBackPreview chooses between two
 * endpoints, based on its guest flag.
 */
package com.ixnoria.vivaone.model;

import com.ixnoria.vivaone.bean.DownloadBean;
import com.ixnoria.vivaone.bean.DownloadRequest;
import com.ixnoria.vivaone.bean.DownloadUrlRequest;
import com.ixnoria.vivaone.bean.PlayBackDetailBean;
import com.ixnoria.vivaone.bean.PlayBackPreviewRequest;
import com.ixnoria.vivaone.bean.PlayBackRequest;
import com.ixnoria.vivaone.bean.PostContinueWatchRequest;
import com.ixnoria.vivaone.bean.PostContinueWatchResp;
import com.ixnoria.vivaone.bean.SeriesPreviewBean;
import com.ixnoria.vivaone.http.HttpClient;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class PlayerModel {

    /**
     * 获取播放地址
     */
    public Observable<PlayBackDetailBean> getPlayBack(PlayBackRequest request) {
        return HttpClient.getApiInterface().getPlayBackDetail(request).subscribeOn(Schedulers.io());
    }

    /**
     * 获取下载地址
     */
    public Observable<PlayBackDetailBean> getDownloadUrl(DownloadUrlRequest request) {
        return HttpClient.getApiInterface().getDownloadUrl(request).subscribeOn(Schedulers.io());
    }

    /**
     * Records a new download on the server; the request body is built by the caller.
     */
    public Observable<DownloadBean> addDownload(DownloadRequest request) {
        return HttpClient.getApiInterface().addDownload(request).subscribeOn(Schedulers.io());
    }

    /**
     * The series preview is looked up by its title, not by a content id.
     */
    public Observable<SeriesPreviewBean> getPreviewUrl(String seriesTitle) {
        return HttpClient.getApiInterface().getPreviewUrl(seriesTitle).subscribeOn(Schedulers.io());
    }

    /**
     * Trailer address: signed in (guest false) or as a guest.
     */
    public Observable<PlayBackDetailBean> getPlayBackPreview(PlayBackPreviewRequest request, boolean guest) {
        // The endpoint is picked first, then subscribeOn is applied to whichever Observable was
        // chosen, so both paths run on io.
        return (guest ? HttpClient.getApiInterface().getPlayBackPreviewGuestDetail(request)
                : HttpClient.getApiInterface().getPlayBackPreviewDetail(request)).subscribeOn(Schedulers.io());
    }

    /**
     * 保存观看进度
     */
    public Observable<PostContinueWatchResp> postContinueWatch(PostContinueWatchRequest request) {
        // Saves the playback position; the position is carried in the request body.
        return HttpClient.getApiInterface().postContinueWatch(request).subscribeOn(Schedulers.io());
    }
}
