/*
 * Body for posting a rating: the content id and type, the rating value and the session token. It
 * has only setters, so it is filled in and sent, never read back.
 */
package com.ixnoria.vivaone.bean;

public class RatingRequest {

    private String contentId;
    private String contentType;
    private float rating;
    private String sessionToken;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
