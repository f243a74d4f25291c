/*
 * Callbacks for a purchase view: VPN status, content detail, cancellation success, and the
 * purchase request with an isVoucher flag.
 */
package com.ixnoria.vivaone.view;

import com.ixnoria.vivaone.bean.DetailBean;
import com.ixnoria.vivaone.bean.PurchaseRequest;
import com.ixnoria.vivaone.common.IBaseView;

public interface IPurchaseView extends IBaseView {

    void onVpnStatus(String IP);
    void getData(DetailBean data);

    void onCancelSuccess();

    void postResult(PurchaseRequest request,boolean isVoucher);
}
