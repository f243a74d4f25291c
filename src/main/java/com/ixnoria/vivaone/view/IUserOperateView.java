/*
 * Callbacks for a user-account view: token success or an error message, the user profile paired
 * with its LoginBean, and a PosterBean.
 */
package com.ixnoria.vivaone.view;

import com.ixnoria.vivaone.bean.LoginBean;
import com.ixnoria.vivaone.bean.PosterBean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.common.IBaseView;

public interface IUserOperateView extends IBaseView {
    void getTokenSuccess(LoginBean data);

    void getTokenError(String msgErr);

    void getUserProfileSuccess(LoginBean loginBean, UserProfileResp userProfileResp);

    void getPosterUrl(PosterBean body);
}
