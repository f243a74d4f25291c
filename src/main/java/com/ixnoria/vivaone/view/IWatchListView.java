/*
 * One callback that hands a watch-list view its entries as ContentBean items.
 */
package com.ixnoria.vivaone.view;

import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.common.IBaseView;

import java.util.List;

public interface IWatchListView extends IBaseView {
    void onGetWatchListSuccess(List<ContentBean> data);
}
