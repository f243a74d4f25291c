/*
 * Plain data holder for one offline title, with only field storage and accessors and no checks or
 * conversions. Callers must keep contextId in step with contentId and pass values in the units
 * noted on the fields. No serialVersionUID is declared, so Java derives one from the class's
 * fields. Adding or removing a field changes it and breaks reading objects serialized before the
 * change. description and seriesDescription have setters but no getters here.
 */
package com.ixnoria.vivaone.greendao;

import java.io.Serializable;

/**
 * One downloaded (or downloading) movie or episode kept on the device, stored by utils.DbUtil.
 * Serializable, as it is handed to the player in an intent.
 */
public class DownloadTaskBean implements Serializable {

    // row key: the digits of contentId (e.g. 1234 for "M1234")
    private long contextId;
    /**
     * The full text id. contextId holds only its digits, and nothing here keeps the two in step.
     */
    private String contentId;
    // "movie" or "series"
    private String contextType;
    // id of the server-side download record
    private String downloadId;
    /**
     * Kept as free text. No value is checked or limited in this class.
     */
    private String downloadState;
    private String userUid;
    private String url;
    private String licenseLink;
    private String fileName;
    private String description;
    private String thumbnail;
    private String genre;
    // "true" or "false"
    private String restricted;
    // minutes
    private int duration;
    /**
     * Series and episode fields describe the series an episode belongs to. Their content is
     * whatever the caller sets.
     */
    private String seriesName;
    private String seriesNumber;
    private String seriesDescription;
    private String seriesThumbnail;
    private String episodeName;
    private int episodeNumber;
    // playback position to resume offline play from, in ms
    private long lastContinueWatchTime;

    public long getContextId() {
        return contextId;
    }

    /**
     * Stores the value as given. It is not derived from contentId here, so callers must set both
     * to match.
     */
    public void setContextId(long contextId) {
        this.contextId = contextId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContextType() {
        return contextType;
    }

    public void setContextType(String contextType) {
        this.contextType = contextType;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public String getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(String downloadState) {
        this.downloadState = downloadState;
    }

    public String getUserUid() {
        return userUid;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLicenseLink() {
        return licenseLink;
    }

    public void setLicenseLink(String licenseLink) {
        this.licenseLink = licenseLink;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getRestricted() {
        return restricted;
    }

    public void setRestricted(String restricted) {
        // Stays a String, so compare against "true" and "false" rather than expecting a boolean.
        this.restricted = restricted;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        // Takes minutes, unlike lastContinueWatchTime, which is in milliseconds.
        this.duration = duration;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getSeriesNumber() {
        return seriesNumber;
    }

    public void setSeriesNumber(String seriesNumber) {
        this.seriesNumber = seriesNumber;
    }

    public void setSeriesDescription(String seriesDescription) {
        this.seriesDescription = seriesDescription;
    }

    public String getSeriesThumbnail() {
        return seriesThumbnail;
    }

    public void setSeriesThumbnail(String seriesThumbnail) {
        this.seriesThumbnail = seriesThumbnail;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public void setEpisodeName(String episodeName) {
        this.episodeName = episodeName;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public long getLastContinueWatchTime() {
        return lastContinueWatchTime;
    }

    public void setLastContinueWatchTime(long lastContinueWatchTime) {
        // Takes milliseconds, so a position of 90 seconds is stored as 90000.
        this.lastContinueWatchTime = lastContinueWatchTime;
    }
}
