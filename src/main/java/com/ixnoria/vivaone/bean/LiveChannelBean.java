/*
 * Holds the FAST channel list as Gson reads it. results holds one ResultsBean per channel, with
 * its id, a 480 image, the countries it is offered in and its package list.
 */
package com.ixnoria.vivaone.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * FAST channel list (GET v1/fastchannel).
 */
public class LiveChannelBean implements Serializable {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean implements Serializable {

        private String channelId;
        private String image480;
        private List<String> availableCountries;
        @SerializedName("package")
        private List<String> packageX;

        public String getChannelId() {
            return channelId;
        }

        public String getImage480() {
            return image480;
        }

        public List<String> getAvailableCountries() {
            return availableCountries;
        }

        public List<String> getPackageX() {
            return packageX;
        }
    }
}
