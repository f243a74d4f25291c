/*
 * Callbacks for a winback view: promotion plans with an isFirst flag, and a subscription result as
 * an error flag plus message.
 */
package com.ixnoria.vivaone.view;

import com.ixnoria.vivaone.bean.SubscriptionBean;
import com.ixnoria.vivaone.common.IBaseView;

import java.util.List;

public interface IWinbackView extends IBaseView {
    void responsePromationPlan(List<SubscriptionBean.ResultsBean> data,boolean isFirst);
    void responseSubscriptionResult(boolean isError,String message);

}
