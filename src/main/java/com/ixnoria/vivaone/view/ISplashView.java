/*
 * Splash view callbacks: init completion carrying a Long value, and latest-version SysInfoBean
 * data.
 */
package com.ixnoria.vivaone.view;

import com.ixnoria.vivaone.bean.SysInfoBean;
import com.ixnoria.vivaone.common.IBaseView;

public interface ISplashView extends IBaseView {
    void onInitDataSuccess(Long t);
    void onLatestVersionData(SysInfoBean data);
}
