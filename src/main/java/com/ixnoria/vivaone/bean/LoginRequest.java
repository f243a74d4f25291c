/*
 * Built by the caller through setters and serialized by Gson. There are no getters, since only the
 * JSON form is read. A field left unset is null and, with Gson's defaults, is left out of the
 * body.
 */
package com.ixnoria.vivaone.bean;

/**
 * Request body of POST v1/viva/login: the Firebase id token and this device.
 */
public class LoginRequest {

    private String idToken;
    private String deviceName;
    private String deviceType;
    private String modelNo;
    private String serialNo;

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setModelNo(String modelNo) {
        this.modelNo = modelNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
}
