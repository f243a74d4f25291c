/*
 * Sends one download's new state to the server through the shared API interface. The request is
 * subscribed on the io scheduler.
 */
package com.ixnoria.vivaone.model;

import com.ixnoria.vivaone.bean.DownloadStateBean;
import com.ixnoria.vivaone.bean.DownloadStateRequest;
import com.ixnoria.vivaone.http.HttpClient;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class DownloadStateUpdateModel {

    /**
     * 更新下载状态 (the user-download id goes in the path)
     */
    public Observable<DownloadStateBean> updateDownloadState(String userDownloadId, DownloadStateRequest request) {
        // Takes the same arguments in the same order as DownloadListModel.updateDownloadState.
        return HttpClient.getApiInterface().updateDownload(userDownloadId, request).subscribeOn(Schedulers.io());
    }
}
