package com.ixnoria.vivaone.model;

import com.ixnoria.vivaone.bean.SysInfoBean;
import com.ixnoria.vivaone.http.HttpClient;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class LatestVersionModel {

    /**
     * 获取系统信息 (version, IP, country, server time, whether to check for a VPN)
     */
    public Observable<SysInfoBean> getLatestVersion(String sessionToken) {
        return HttpClient.getApiInterface().getLatestVersion(sessionToken).subscribeOn(Schedulers.io());
    }

    /**
     * 检测是否开启VPN
     */
    public Observable<SysInfoBean> getVpnStatus() {
        return HttpClient.getApiInterface().checkVpnStatus().subscribeOn(Schedulers.io());
    }
}
