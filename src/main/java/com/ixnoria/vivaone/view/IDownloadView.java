/*
 * Callbacks for a download list view, extending IBaseView. They cover the download list and its
 * count, deletion, geolock and auth results, home layout, movie or series detail, and download
 * state updates with their error cases.
 */
package com.ixnoria.vivaone.view;

import com.ixnoria.vivaone.bean.DetailBean;
import com.ixnoria.vivaone.bean.DetailSeriesBean;
import com.ixnoria.vivaone.bean.DownloadListBean;
import com.ixnoria.vivaone.bean.DownloadStateBean;
import com.ixnoria.vivaone.bean.HomeLayoutListResp;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.common.IBaseView;

import java.util.List;

public interface IDownloadView extends IBaseView {

    void getDownloadList(DownloadListBean bean);

    void getDownloadCount(DownloadListBean bean);

    void deleteDownload(String downId);

    void responGeolock(String mapCountry);

    void responAuth(boolean isAuth);

    void onHomeLayoutSuccess(List<HomeLayoutListResp.HomeLayoutBean> homeLayoutBeans);
    /**
     * fromLayout travels with the detail data, so the view can tell which request produced it; the
     * series variant takes the same flag.
     */
    void getMovieDetailData(DetailBean.ResultsBean data, boolean fromLayout);

    void getSeriesDetailData(DetailSeriesBean.ResultsBean data, boolean fromLayout);

    void updateDownload(DownloadStateBean bean);

    void updateDownloadError();

    void deleteDownloadError();

    /**
     * Overloads the earlier getDownloadCount, which takes a DownloadListBean, so an implementer
     * must handle the count arriving from either a download list or a user profile.
     */
    void getDownloadCount(UserProfileResp userProfileResp);
}
