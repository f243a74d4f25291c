/*
 * Holds the poster list as Gson reads it. Each ResultsBean pairs a name with an image address, so
 * an image is found by comparing names. results stays null when the answer has no such key.
 */
package com.ixnoria.vivaone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Poster images of GET v1/poster, each named (e.g. "winback-image-vivaone").
 */
public class PosterBean implements Serializable {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean implements Serializable {

        private String name;
        private String image;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
