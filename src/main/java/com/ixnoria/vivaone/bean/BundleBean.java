/*
 * Holds the bundles of a bundle detail response in results, each with a title, description,
 * landscape image and the content items it groups.
 */
package com.ixnoria.vivaone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bundle detail response (GET v1/bundle?bundleId=).
 */
public class BundleBean implements Serializable {

    /**
     * Null when the response carries no results.
     */
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean implements Serializable {

        private String bundleId;
        private String title;
        private String description;
        private String imageLandscape480;
        private List<String> ticketProductId;
        private List<ContentBean> contents;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getImageLandscape480() {
            return imageLandscape480;
        }

        /**
         * The items of this bundle; null when the response omits them.
         */
        public List<ContentBean> getContents() {
            return contents;
        }
    }
}
