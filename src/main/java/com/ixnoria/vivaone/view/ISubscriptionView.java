/*
 * Callbacks for a subscription view. They deliver plans and version info, a purchase result with a
 * name, a pending flag, VPN status, and prompts to show or go to a voucher.
 */
package com.ixnoria.vivaone.view;

import com.ixnoria.vivaone.bean.SubscriptionBean;
import com.ixnoria.vivaone.bean.SysInfoBean;
import com.ixnoria.vivaone.common.IBaseView;

public interface ISubscriptionView extends IBaseView {
    void getSubscription(SubscriptionBean plans);
    void onLatestVersionData(SysInfoBean data);
    void postResult(boolean b,String name);
    void onPending(boolean b);
    void onVpnStatus(String ipName);
    void onShowVoucher();

    void goToVoucher();
}
