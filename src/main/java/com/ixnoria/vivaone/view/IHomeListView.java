/*
 * Callbacks for the home list view. They deliver content and layout lists, watch-list and
 * continue-watch items, my-list changes, auth and geolock results for movies and series, VPN
 * status, and download data, as well as reset, subscription and winback prompts.
 */
package com.ixnoria.vivaone.view;

import com.ixnoria.vivaone.bean.AdsBean;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.ContentListResp;
import com.ixnoria.vivaone.bean.DetailSeriesBean;
import com.ixnoria.vivaone.bean.DownloadListBean;
import com.ixnoria.vivaone.bean.HomeLayoutListResp;
import com.ixnoria.vivaone.common.IBaseView;

import java.util.List;

public interface IHomeListView extends IBaseView {

    void onHomeListSuccess(List<ContentListResp> contentBeans);
    /**
     * Overload of onHomeListSuccess that also carries sfMeetEndDate as a string, so implementers
     * must provide both forms.
     */
    void onHomeListSuccess(List<ContentListResp> contentBeans, String sfMeetEndDate);

    void onGetWatchListSuccess(List<ContentBean> data);

    void onGetContinueWatchSuccess(List<ContentBean> data);

    /**
     * code and type arrive as plain ints beside the ContentBean; this interface gives them no
     * fixed values.
     */
    void onHandleMyListSuccess(ContentBean data, int code, int type);

    void responAuth(boolean isComingSoon, String geolock, ContentBean data);

    void responSeriesAuth(boolean isComingSoon, DetailSeriesBean data, int type);

    void responGeolock(String mapCountry);

    void onVpnStatus(String ipName);
    void onReset();
    void getResponSeries(DetailSeriesBean data);

    void addSubscriptionRetrun();
    void onHomeLayoutSuccess(List<HomeLayoutListResp.HomeLayoutBean> homeLayoutBeans);
    /**
     * Unlike onHomeLayoutSuccess, this one also passes an AdsBean alongside the layout list.
     */
    void onPrimeHomeLayoutSuccess(List<HomeLayoutListResp.HomeLayoutBean> homeLayoutBeans, AdsBean info);
    void showWinbackDialog();

    void getDownloadList(DownloadListBean bean);

}
