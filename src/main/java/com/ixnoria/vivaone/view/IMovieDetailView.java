/*
 * Callbacks for a movie detail view. They deliver the detail itself and its errors, continue-watch
 * state, download info, my-list and watch-list results, and geolock, VPN and auth checks. They
 * also cover rating posts and lists, download requests and state updates with their errors, and a
 * download count taken from the user profile.
 */
package com.ixnoria.vivaone.view;

import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.DetailBean;
import com.ixnoria.vivaone.bean.DownloadBean;
import com.ixnoria.vivaone.bean.DownloadStateBean;
import com.ixnoria.vivaone.bean.MyListResp;
import com.ixnoria.vivaone.bean.PlayBackDetailBean;
import com.ixnoria.vivaone.bean.RatingBean;
import com.ixnoria.vivaone.bean.RatingListBean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.common.IBaseView;

import java.util.List;

public interface IMovieDetailView extends IBaseView {

    void getData(DetailBean detailBean);

    void getDataError(String message);

    void getInfoError();

    /**
     * isContinue comes paired with the ContentBean, so the view gets both the flag and the item in
     * one call.
     */
    void getContinueWatchData(boolean isContinue, ContentBean contentBean);

    void getDownloadInfo(PlayBackDetailBean playBackDetailBean);

    void onHandleMyListSuccess(MyListResp response);

    void onGetWatchListSuccess(List<ContentBean> data);

    void responGeolock(String mapCountry);

    void onVpnStatus(String ipName);

    void postRatingSuccess(RatingBean data);

    void getRatingListSuccess(RatingListBean data);

    /**
     * Argument order is country string first, then the coming-soon flag; IHomeListView's
     * responAuth orders its arguments differently.
     */
    void responAuth(String mapCountry, boolean comingSoon);

    void addDownloadRequest(DownloadBean data);

    void updateDownload(DownloadStateBean data);

    void updateDownloadError();

    void addDownloadError();

    void getDownloadCount(UserProfileResp userProfileResp);
}
