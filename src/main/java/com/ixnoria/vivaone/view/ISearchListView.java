package com.ixnoria.vivaone.view;

import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.HomeLayoutListResp;
import com.ixnoria.vivaone.common.IBaseView;

import java.util.List;

/**
 * Callbacks for a search view: a recommended layout list, and query results as ContentBean items.
 */
public interface ISearchListView extends IBaseView {

    void onListSearchRecommendSuccess(List<HomeLayoutListResp.HomeLayoutBean> homeLayoutBeans);
    /**
     * typeSearch is returned with the results so the view knows which search they answer.
     */
    void onSearchQuerySuccess(List<ContentBean> data, String typeSearch);
}
