/*
 * Callbacks for a series detail view. Beyond detail and error results, it covers continue-watch,
 * download, my-list, watch-list, geolock, VPN, auth and rating results, plus series preview data
 * and playback, an availability signal and home series data.
 */
package com.ixnoria.vivaone.view;

import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.ContentListResp;
import com.ixnoria.vivaone.bean.DetailSeriesBean;
import com.ixnoria.vivaone.bean.DownloadBean;
import com.ixnoria.vivaone.bean.DownloadStateBean;
import com.ixnoria.vivaone.bean.MyListResp;
import com.ixnoria.vivaone.bean.PlayBackDetailBean;
import com.ixnoria.vivaone.bean.RatingBean;
import com.ixnoria.vivaone.bean.RatingListBean;
import com.ixnoria.vivaone.bean.SeriesPreviewBean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.common.IBaseView;

import java.util.List;

public interface ISeriesDetailView extends IBaseView {

    void getData(DetailSeriesBean detailBean);

    void getDataError(String message);
    void getInfoError();
    /**
     * Unlike the movie detail view's boolean form, this passes the ContentBean together with the
     * full ContentListResp.
     */
    void getContinueWatchData(ContentBean contentBean, ContentListResp mData);
    void getDownloadInfo(PlayBackDetailBean playBackDetailBean);
    void onHandleMyListSuccess(MyListResp response);
    void onGetWatchListSuccess(List<ContentBean> data);
    void responGeolock(String mapCountry);
    void onVpnStatus(String ipName);
    void postRatingSuccess(RatingBean data);
    void getRatingListSuccess(RatingListBean data);

    /**
     * Same country-then-comingSoon order as IMovieDetailView and ITicketView.
     */
    void responAuth(String mapCountry,boolean comingSoon);

    void addDownloadRequest(DownloadBean data);

    void updateDownload(DownloadStateBean data);

    void updateDownloadError();

    void addDownloadError();

    /**
     * The download count is read from the user profile rather than from a download list.
     */
    void getDownloadCount(UserProfileResp userProfileResp);

    /**
     * Preview data arrives as a ContentListResp, while preview playback comes separately through
     * getSeriesPlayBackPreview.
     */
    void getSeriesPreviewData(ContentListResp data);

    void getSeriesPlayBackPreview(SeriesPreviewBean bodyBean);

    /**
     * Carries no data; it only signals that the content is available.
     */
    void responseAvailable();

    void getHomeSeriesData(ContentListResp contentListResp);
}
