/*
 * Filled through setters and written out by Gson as the PATCH body. There are no getters, and a
 * field that is never set stays null, which Gson by default leaves out of the JSON.
 */
package com.ixnoria.vivaone.bean;

/**
 * Request body of PATCH v1/userdownload/{id}: the new download status of a content.
 */
public class DownloadStateRequest {

    private String contentId;
    private String contentType;
    private String downloadStatus;
    private String fileSize;
    private String sessionToken;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
