/*
 * Callbacks, on top of IBaseView, that hand a bundle view its BundleBean result, a MyListResp, and
 * a list of ContentBean watch-list entries.
 */
package com.ixnoria.vivaone.view;

import com.ixnoria.vivaone.bean.BundleBean;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.MyListResp;
import com.ixnoria.vivaone.common.IBaseView;

import java.util.List;

public interface IBundleView extends IBaseView {
    void responBundleData(BundleBean.ResultsBean data);

    void onHandleMyListSuccess(MyListResp myListResp);

    void onGetWatchListSuccess(List<ContentBean> mData);
}
