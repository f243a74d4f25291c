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

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setResumeTime(double resumeTime) {
        this.resumeTime = resumeTime;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
