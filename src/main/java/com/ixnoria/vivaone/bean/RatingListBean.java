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

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean implements Serializable {

        private String contentId;
        private float rating;

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public float getRating() {
            return rating;
        }

        public void setRating(float rating) {
            this.rating = rating;
        }
    }
}
