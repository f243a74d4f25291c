/*
 * Mutable snapshot of a player for reporting: the content type and id, its URL, online and free
 * flags, the current status, and buffered, played and total durations in seconds. The status is
 * free text, set beside paired string and integer constants for the four states idle, buffering,
 * ready and ended; nothing here converts between the two forms or checks that playerStatus holds
 * one of them.
 */
package com.ixnoria.vivaone.onwardssdk.bean.base;

public class PlayerBean {
    //播放器
    private String contentType;
    private String contentID;
    private String playerStatus;    // 播放器状态
    private long bufferTimeInSec;   // buffering 时间
    private long playtimeInSec; // playing time 时间
    private long contentDurationInSec; // 总时长
    private String videoURL;
    private boolean isOnline;
    private boolean isFree;

    public static final String S_STATE_IDLE = "Idle";
    public static final String S_STATE_BUFFERING = "Buffering";
    /**
     * The ready state's text is "Playing", not "Ready", so code comparing playerStatus against
     * this constant must expect that word.
     */
    public static final String S_STATE_READY = "Playing";
    public static final String S_STATE_ENDED = "Ended";

    /**
     * Numbered 1 to 4 in the same order as the string constants, so each number pairs with the
     * string of the same state; no field of this class stores them.
     */
    public static final int I_STATE_IDLE = 1;
    public static final int I_STATE_BUFFERING = 2;
    public static final int I_STATE_READY = 3;
    public static final int I_STATE_ENDED = 4;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public String getPlayerStatus() {
        return playerStatus;
    }

    public void setPlayerStatus(String playerStatus) {
        this.playerStatus = playerStatus;
    }

    public long getBufferTimeInSec() {
        return bufferTimeInSec;
    }

    public void setBufferTimeInSec(long bufferTimeInSec) {
        this.bufferTimeInSec = bufferTimeInSec;
    }

    public long getPlaytimeInSec() {
        return playtimeInSec;
    }

    public void setPlaytimeInSec(long playtimeInSec) {
        this.playtimeInSec = playtimeInSec;
    }

    public long getContentDurationInSec() {
        return contentDurationInSec;
    }

    public void setContentDurationInSec(long contentDurationInSec) {
        this.contentDurationInSec = contentDurationInSec;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }
}
