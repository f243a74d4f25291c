package com.ixnoria.vivaone.bean;

import java.io.Serializable;

/**
 * Playback (or download) address of one title. A null media, or a message, means the server refused
 * it (geolock, stream limit, no subscription); the message then says why.
 */
public class PlayBackDetailBean implements Serializable {

    private MediaBean media;
    private String message;

    public MediaBean getMedia() {
        return media;
    }

    public String getMessage() {
        return message;
    }

    public static class MediaBean implements Serializable {

        private DashBean dash;
        private String message;

        public DashBean getDash() {
            return dash;
        }

        public String getMessage() {
            return message;
        }

        public static class DashBean implements Serializable {

            private String url;
            private String license;
            // size of the download in bytes, checked against free storage
            private long dashSize;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getLicense() {
                return license;
            }

            public long getDashSize() {
                return dashSize;
            }
        }
    }
}
