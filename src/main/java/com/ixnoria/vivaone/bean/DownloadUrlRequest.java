package com.ixnoria.vivaone.bean;

/**
 * Request body of the offline playback URL call (POST v1/playback/download).
 */
public class DownloadUrlRequest {

    private String contentId;
    private String contentType;
    private String sessionToken;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
