package com.ixnoria.vivaone.bean;

/**
 * Body of POST v1/playback. contentType is "Movie", "Episode" or "Live".
 */
public class PlayBackRequest {

    private String contentId;
    private String contentType;
    private boolean preview;
    private String sessionToken;
    private boolean mobileNetwork;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public boolean isMobileNetwork() {
        return mobileNetwork;
    }

    public void setMobileNetwork(boolean mobileNetwork) {
        this.mobileNetwork = mobileNetwork;
    }
}
