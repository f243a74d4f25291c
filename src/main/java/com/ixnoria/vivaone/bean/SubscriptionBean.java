/*
 * Holds the subscription plans as a list of ResultsBean. Each plan carries its package name, its
 * period and duration, and its limits on members, concurrent streams and downloads. It also
 * carries cast, advertisement and live flags, a display price and a list of OffersBean. Most plan
 * fields have setters, so a caller can build or adjust a plan locally. Status, cast and live have
 * none and keep their parsed values. Offers are read-only apart from the title, and they keep
 * their expiry and price as text.
 */
package com.ixnoria.vivaone.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Subscription plans (store products) of GET v1/product.
 */
public class SubscriptionBean implements Serializable {

    /**
     * Stays null when the data has no list.
     */
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * One store product, which is a purchasable plan.
     */
    public static class ResultsBean implements Serializable {

        /**
         * subs_id is the store's product id for the plan.
         */
        private String subs_id;
        private String title;
        /**
         * The JSON key is "package", a Java keyword, so Gson maps it onto packageX through this
         * annotation.
         */
        @SerializedName("package")
        private String packageX;
        private String status;
        private String period;
        /**
         * Duration, members, concurrent_stream and download are primitive ints, so they read 0
         * when the response omits them.
         */
        private int duration;
        private int members;
        private String device;
        private int concurrent_stream;
        private int download;
        // "true" or "false"
        private String cast;
        /**
         * advertisement is free text, while live below is a real boolean.
         */
        private String advertisement;
        // the plan includes live TV
        private boolean live;
        // store currency and amount, e.g. "PHP 149.00"
        private String price_display;
        /**
         * Null when the plan has no offers, so check before iterating.
         */
        private List<OffersBean> offers;

        public String getSubs_id() {
            return subs_id;
        }

        /**
         * Plan fields with setters can be overwritten on a parsed plan or filled in on a plan
         * built locally.
         */
        public void setSubs_id(String subs_id) {
            this.subs_id = subs_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getStatus() {
            return status;
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getMembers() {
            return members;
        }

        public void setMembers(int members) {
            this.members = members;
        }

        public String getDevice() {
            return device;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        public int getConcurrent_stream() {
            return concurrent_stream;
        }

        public void setConcurrent_stream(int concurrent_stream) {
            this.concurrent_stream = concurrent_stream;
        }

        public int getDownload() {
            return download;
        }

        public void setDownload(int download) {
            this.download = download;
        }

        public String getCast() {
            return cast;
        }

        public String getAdvertisement() {
            return advertisement;
        }

        public void setAdvertisement(String advertisement) {
            this.advertisement = advertisement;
        }

        public boolean isLive() {
            return live;
        }

        public String getPrice_display() {
            return price_display;
        }

        public void setPrice_display(String price_display) {
            this.price_display = price_display;
        }

        public List<OffersBean> getOffers() {
            return offers;
        }

        public void setOffers(List<OffersBean> offers) {
            this.offers = offers;
        }
    }

    /**
     * One offer attached to a plan, such as a discount or trial, with its own status, platform and
     * display price.
     */
    public static class OffersBean implements Serializable {

        private String offerId;
        private String offerType;
        private String platform;
        private String status;
        private String title;
        /**
         * This is text, unlike the long expiryTimeMillis in PurchaseHistorybean, so a caller must
         * parse it before doing any time arithmetic.
         */
        private String expiryTimeMillis;
        private String price_display;

        public String getOfferId() {
            return offerId;
        }

        public String getOfferType() {
            return offerType;
        }

        public String getPlatform() {
            return platform;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Title is the only offer field with a setter.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public String getExpiryTimeMillis() {
            return expiryTimeMillis;
        }

        public String getPrice_display() {
            return price_display;
        }
    }
}
