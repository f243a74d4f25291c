package com.ixnoria.vivaone.bean;

/**
 * Body of the my-list add/remove and continue-watch remove calls. contentType is "Movie" or
 * "TVSeries"; a series is sent by its series title as contentId.
 */
public class MyListRequest {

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
