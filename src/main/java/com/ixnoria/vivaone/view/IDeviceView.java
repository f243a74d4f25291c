/*
 * Callbacks for a device-management view: token results with an isFirst flag, the user profile,
 * the maximum device count and a device name as strings, and removal success or failure.
 */
package com.ixnoria.vivaone.view;

import com.ixnoria.vivaone.bean.LoginBean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.common.IBaseView;

public interface IDeviceView extends IBaseView{
    void getTokenSuccess(LoginBean data, boolean isFirst);

    void getTokenError(String msgErr);

    void getMaxDeviceCount(String maxDevice);

    void getUserProfileSuccess(LoginBean loginBean, UserProfileResp userData);

    void getDeviceList(String deviceName);

    void removeSuccess(LoginBean loginBean);

    void removeFailed(String msg);

}
