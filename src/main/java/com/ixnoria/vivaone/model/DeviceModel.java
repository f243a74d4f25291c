package com.ixnoria.vivaone.model;

import com.ixnoria.vivaone.bean.RemoveDeviceBean;
import com.ixnoria.vivaone.bean.RemoveDeviceRequest;
import com.ixnoria.vivaone.http.HttpClient;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class DeviceModel {

    /**
     * 移除设备
     */
    public Observable<RemoveDeviceBean> removeDevice(RemoveDeviceRequest request) {
        return HttpClient.getApiInterface().removeDevice(request).subscribeOn(Schedulers.io());
    }
}
