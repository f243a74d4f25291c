package com.ixnoria.vivaone.bean;

import java.io.Serializable;

/**
 * Download record returned when a download is registered or removed.
 */
public class DownloadBean implements Serializable {

    private String _id;
    private String userId;

    public String get_id() {
        return _id;
    }

    public String getUserId() {
        return userId;
    }
}
