/*
 * Callbacks for an account-creation view. Registration and token requests each report success with
 * a response object or failure with a message string, alongside a home-layout list and a VPN
 * status string.
 */
package com.ixnoria.vivaone.view;

import com.ixnoria.vivaone.bean.HomeLayoutListResp;
import com.ixnoria.vivaone.bean.LoginBean;
import com.ixnoria.vivaone.bean.RegisterResp;
import com.ixnoria.vivaone.common.IBaseView;

import java.util.List;

public interface ICreateAccountView extends IBaseView {

    void registerSuccess(RegisterResp registerResp);

    void registerError(String message);

    void getTokenSuccess(LoginBean data);

    void getTokenError(String msgError);

    void onPrimeHomeLayoutSuccess(List<HomeLayoutListResp.HomeLayoutBean> layoutLists);
    void onVpnStatus(String ipName);
}
