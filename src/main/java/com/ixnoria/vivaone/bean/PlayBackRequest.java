/*
 * Filled through setters and serialized by Gson, with no getters.
 */
package com.ixnoria.vivaone.bean;

/**
 * Body of POST v1/playback. contentType is "Movie", "Episode" or "Live".
 */
public class PlayBackRequest {

    private String contentId;
    private String contentType;
    /**
     * preview and mobileNetwork are primitive booleans. A request that never sets them still sends
     * false for each, rather than leaving the key out as an unset string would.
     */
    private boolean preview;
    private String sessionToken;
    private boolean mobileNetwork;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setMobileNetwork(boolean mobileNetwork) {
        this.mobileNetwork = mobileNetwork;
    }
}
