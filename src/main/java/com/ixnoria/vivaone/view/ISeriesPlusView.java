/*
 * Callbacks for an extended series view. They carry series data, geolock and VPN checks, my-list
 * and watch-list results, continue-watch, ratings, auth, a rating refresh, home series data and
 * preview data.
 */
package com.ixnoria.vivaone.view;

import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.ContentListResp;
import com.ixnoria.vivaone.bean.DetailSeriesBean;
import com.ixnoria.vivaone.bean.MyListResp;
import com.ixnoria.vivaone.bean.RatingBean;
import com.ixnoria.vivaone.bean.RatingListBean;
import com.ixnoria.vivaone.common.IBaseView;

import java.util.List;

public interface ISeriesPlusView extends IBaseView{
    void responseSeriesData(DetailSeriesBean detailBean);
    void responGeolock(String mapCountry);
    /**
     * Unlike the other views' onVpnStatus, this one also takes an isFirst flag.
     */
    void onVpnStatus(String ipName,boolean isFirst);

    void onHandleMyListSuccess(MyListResp myList);

    void onGetWatchListSuccess(List<ContentBean> data);

    void getContinueWatchData(ContentBean dataBean, ContentListResp mData);

    void postRatingSuccess(RatingBean data);

    void getRatingListSuccess(RatingListBean data);

    void responAuth(String mapCountry,boolean comingSoon);

    /**
     * Passes only the series ResultsBean, so the view can update the rating display without
     * reloading the whole DetailSeriesBean.
     */
    void onRefreshRating(DetailSeriesBean.ResultsBean data);

    /**
     * Takes a single ContentBean here, whereas ISeriesDetailView's method of the same name takes a
     * ContentListResp.
     */
    void getHomeSeriesData(ContentBean data);

    void getSeriesPreviewData(ContentListResp data);
}
