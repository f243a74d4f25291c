package com.ixnoria.vivaone.bean;

/**
 * Body of a trailer/preview playback request; the guest endpoint takes it without a session token.
 */
public class PlayBackPreviewRequest {

    private String contentId;
    private String contentType;
    private boolean preview;
    private String sessionToken;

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
}
