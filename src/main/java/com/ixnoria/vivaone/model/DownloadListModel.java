/*
 * Groups the network calls behind the downloads screen: the download list, deleting a download,
 * pausing or resuming one, the purchase history and the user profile. Each method hands its
 * arguments straight to the shared API interface and moves the subscription onto Schedulers.io().
 * No state is kept between calls, so they can be made in any order.
 */
package com.ixnoria.vivaone.model;

import com.ixnoria.vivaone.bean.DownloadBean;
import com.ixnoria.vivaone.bean.DownloadListBean;
import com.ixnoria.vivaone.bean.DownloadRequest;
import com.ixnoria.vivaone.bean.DownloadStateBean;
import com.ixnoria.vivaone.bean.DownloadStateRequest;
import com.ixnoria.vivaone.bean.PurchaseHistorybean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.http.HttpClient;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class DownloadListModel {

    /**
     * A null serialNo leaves the device out of the query, so all of the user's downloads come back.
     */
    public Observable<DownloadListBean> getDownloadList(String sessionToken, String serialNo) {
        return HttpClient.getApiInterface().getDownloadList(sessionToken, serialNo).subscribeOn(Schedulers.io());
    }

    /**
     * The request names the content to delete, as built by DownloadRequestUtil in the presenter.
     */
    public Observable<DownloadBean> deleteDownload(DownloadRequest request) {
        return HttpClient.getApiInterface().deleteDownload(request).subscribeOn(Schedulers.io());
    }

    /**
     * Calls the same updateDownload endpoint as DownloadStateUpdateModel.updateDownloadState, with
     * the user-download id first and the new state in the body.
     */
    public Observable<DownloadStateBean> updateDownloadState(String userDownloadId, DownloadStateRequest request) {
        return HttpClient.getApiInterface().updateDownload(userDownloadId, request).subscribeOn(Schedulers.io());
    }

    public Observable<PurchaseHistorybean> getPurchaseHistory(String sessionToken) {
        return HttpClient.getApiInterface().getPurchaseHistory(sessionToken).subscribeOn(Schedulers.io());
    }

    /**
     * Calls the same endpoint as LoginModel.getUserProfile; DownloadPresenter reads the download
     * quota from this answer.
     */
    public Observable<UserProfileResp> getUserProfile(String sessionToken) {
        return HttpClient.getApiInterface().getUserProfile(sessionToken).subscribeOn(Schedulers.io());
    }
}
