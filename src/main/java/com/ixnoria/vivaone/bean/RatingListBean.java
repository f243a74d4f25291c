package com.ixnoria.vivaone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The ratings the user has given, GET v1/rating; contentId is a movie id or a series title.
 */
public class RatingListBean implements Serializable {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean implements Serializable {

        private String contentId;
        private float rating;

        public String getContentId() {
            return contentId;
        }

        public float getRating() {
            return rating;
        }
    }
}
