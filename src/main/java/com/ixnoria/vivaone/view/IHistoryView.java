package com.ixnoria.vivaone.view;

import com.ixnoria.vivaone.bean.ContentListResp;
import com.ixnoria.vivaone.common.IBaseView;

/**
 * Single callback that receives continue-watching data.
 */
public interface IHistoryView extends IBaseView {
    void getContinueWatchData(ContentListResp data);
}
