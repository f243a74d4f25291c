package com.ixnoria.vivaone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bundle detail response (GET v1/bundle?bundleId=).
 */
public class BundleBean implements Serializable {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean implements Serializable {

        private String bundleId;
        private String title;
        private String description;
        private String imageLandscape480;
        private List<String> ticketProductId;
        private List<ContentBean> contents;

        public String getBundleId() {
            return bundleId;
        }

        public void setBundleId(String bundleId) {
            this.bundleId = bundleId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImageLandscape480() {
            return imageLandscape480;
        }

        public void setImageLandscape480(String imageLandscape480) {
            this.imageLandscape480 = imageLandscape480;
        }

        public List<String> getTicketProductId() {
            return ticketProductId;
        }

        public void setTicketProductId(List<String> ticketProductId) {
            this.ticketProductId = ticketProductId;
        }

        public List<ContentBean> getContents() {
            return contents;
        }

        public void setContents(List<ContentBean> contents) {
            this.contents = contents;
        }
    }
}
