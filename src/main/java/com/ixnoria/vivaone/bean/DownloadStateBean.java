package com.ixnoria.vivaone.bean;

import java.io.Serializable;

/**
 * Response of a download state update; downloadStatus is e.g. "downloading" or "paused".
 */
public class DownloadStateBean implements Serializable {

    private String downloadStatus;

    public String getDownloadStatus() {
        return downloadStatus;
    }
}
