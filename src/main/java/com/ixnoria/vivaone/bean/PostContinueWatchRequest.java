package com.ixnoria.vivaone.bean;

/**
 * Body that the player posts to save the continue-watching position of a title.
 */
public class PostContinueWatchRequest {

    private String contentId;
    private String contentType;
    // playback position in seconds, read back as ContentBean.resumeTime
    private double resumeTime;
    private String sessionToken;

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

    public double getResumeTime() {
        return resumeTime;
    }

    public void setResumeTime(double resumeTime) {
        this.resumeTime = resumeTime;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
