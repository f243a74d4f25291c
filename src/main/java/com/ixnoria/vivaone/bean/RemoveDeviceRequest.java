package com.ixnoria.vivaone.bean;

public class RemoveDeviceRequest {

    private String serialNo;
    private String userId;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
