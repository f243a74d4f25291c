/*
 * Groups three values passed around together for a download: a URL string, an ExoPlayer MediaItem
 * and a DownloadHelper. It only holds them, and setting one never updates the others.
 */
package com.ixnoria.vivaone.bean;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.offline.DownloadHelper;

public class DownloadRequestBean {


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String url;


    public MediaItem getMediaItem() {
        return mediaItem;
    }

    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    private MediaItem mediaItem;

    public DownloadHelper getDownloadHelper() {
        return downloadHelper;
    }

    public void setDownloadHelper(DownloadHelper downloadHelper) {
        this.downloadHelper = downloadHelper;
    }

    private DownloadHelper downloadHelper;

}
