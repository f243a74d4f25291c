package com.ixnoria.vivaone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Devices signed in to the account (GET v1/viva/device).
 */
public class ListDevicesResp implements Serializable {

    private int deviceLimit;
    private List<LoginBean> devices;

    public int getDeviceLimit() {
        return deviceLimit;
    }

    public List<LoginBean> getDevices() {
        return devices;
    }
}
