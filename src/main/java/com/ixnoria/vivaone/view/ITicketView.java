/*
 * Callbacks for a ticket-based content view. It declares every IMovieDetailView method except
 * addDownloadRequest and addDownloadError, with identical signatures, so one class can satisfy
 * both. It adds purchase history, a product list and available time.
 */
package com.ixnoria.vivaone.view;

import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.DetailBean;
import com.ixnoria.vivaone.bean.DownloadStateBean;
import com.ixnoria.vivaone.bean.MyListResp;
import com.ixnoria.vivaone.bean.PlayBackDetailBean;
import com.ixnoria.vivaone.bean.PurchaseHistorybean;
import com.ixnoria.vivaone.bean.PurchaseProductBean;
import com.ixnoria.vivaone.bean.RatingBean;
import com.ixnoria.vivaone.bean.RatingListBean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.common.IBaseView;

import java.util.List;

public interface ITicketView extends IBaseView {
    void getData(DetailBean detailBean);
    void getDataError(String message);
    void getInfoError();
    void getContinueWatchData(boolean isContinue, ContentBean contentBean);
    void getDownloadInfo(PlayBackDetailBean playBackDetailBean);
    void onHandleMyListSuccess(MyListResp response);
    void onGetWatchListSuccess(List<ContentBean> data);
    void responGeolock(String mapCountry);
    void onVpnStatus(String ipName);
    void postRatingSuccess(RatingBean data);
    void getRatingListSuccess(RatingListBean data);

    void getPurchaseHistory(PurchaseHistorybean data);

    void onProductList(List<PurchaseProductBean.ResultsBean> data);

    /**
     * Available time comes back inside a whole DetailBean, not as a separate time value.
     */
    void getAvailableTime(DetailBean response);

    /**
     * Country string first, then the coming-soon flag, the same order as in IMovieDetailView.
     */
    void responAuth(String mapCountry,boolean comingSoon);

    void updateDownload(DownloadStateBean data);

    void updateDownloadError();

    void getDownloadCount(UserProfileResp userProfileResp);
}
