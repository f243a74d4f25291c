/*
 * Body for removing a device: the device serial number and a user id, both only set before
 * sending.
 */
package com.ixnoria.vivaone.bean;

public class RemoveDeviceRequest {

    private String serialNo;
    private String userId;

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
