/*
 * Callbacks for a login view. They report token success or an error message, the user profile, a
 * home-layout list and VPN status.
 */
package com.ixnoria.vivaone.view;

import com.ixnoria.vivaone.bean.HomeLayoutListResp;
import com.ixnoria.vivaone.bean.LoginBean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.common.IBaseView;

import java.util.List;

public interface ILogInView extends IBaseView {
    void getTokenSuccess(LoginBean data);

    void getTokenError(String msgError);

    /**
     * Overload of getTokenSuccess that also passes the password string along with the LoginBean.
     */
    void getTokenSuccess(LoginBean loginBean, String password);

    void getUserProfileSuccess(LoginBean loginBean, UserProfileResp data);

    void onPrimeHomeLayoutSuccess(List<HomeLayoutListResp.HomeLayoutBean> layoutLists);
    void onVpnStatus(String ipName);
}
