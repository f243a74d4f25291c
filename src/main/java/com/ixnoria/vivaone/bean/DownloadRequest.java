package com.ixnoria.vivaone.bean;

/**
 * Request body that registers (POST) or removes (DELETE) a download of this device
 * (serialNo) on v1/userdownload.
 */
public class DownloadRequest {

    private String contentId;
    private String contentType;
    private String serialNo;
    private String sessionToken;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
