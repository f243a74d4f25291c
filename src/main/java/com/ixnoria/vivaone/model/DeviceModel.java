/*
 * Wraps the two device endpoints of the shared API interface: removing a device from the account
 * and listing the account's devices. Each method returns the API's Observable with
 * subscribeOn(Schedulers.io()), so the request runs off the calling thread. The thread that
 * observes the result is left to the subscriber.
 */
package com.ixnoria.vivaone.model;

import com.ixnoria.vivaone.bean.ListDevicesResp;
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

    /**
     * 设备列表: the devices signed in to the account and its device limit.
     */
    public Observable<ListDevicesResp> listDevices(String sessionToken) {
        return HttpClient.getApiInterface().ListDevices(sessionToken).subscribeOn(Schedulers.io());
    }
}
