package com.ixnoria.vivaone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's downloads on this device (GET v1/userdownload/list): current and expired records,
 * the download limit and when the next download becomes available.
 */
public class DownloadListBean implements Serializable {

    private List<ResultsBean> results;
    private List<ResultsBean> expiredContent;
    private int userDownloadLimit;
    private String nextAvailableDownload;

    public List<ResultsBean> getResults() {
        return results;
    }

    public List<ResultsBean> getExpiredContent() {
        return expiredContent;
    }

    public int getUserDownloadLimit() {
        return userDownloadLimit;
    }

    public String getNextAvailableDownload() {
        return nextAvailableDownload;
    }

    public static class ResultsBean implements Serializable {

        private String _id;

        public String get_id() {
            return _id;
        }
    }
}
