/*
 * Holds the parsed purchase history as a list of ResultsBean entries. Each entry has its own
 * availability window and watch times, plus a ContentDetailsBean with title and dates at content
 * level and a ProductInfoBean with price and rent/buy terms. Only status and productInfo have
 * setters, so those are the two values a caller can change on an entry after it is built.
 */
package com.ixnoria.vivaone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Ticket purchase (rent/buy) history of the user, GET /v1/viva/purchase.
 */
public class PurchaseHistorybean implements Serializable {

    /**
     * Nothing is assigned here, so results stays null unless the parsed data supplies a list;
     * check for null before iterating.
     */
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * One purchased ticket, which is a rented or bought title.
     */
    public static class ResultsBean implements Serializable {

        private String contentId;
        private String seriesTitle;
        private String seriesName;
        private String status;
        private String subscriptionType;
        /**
         * createdAt and the availability dates are kept as text, not parsed into times.
         */
        private String createdAt;
        private String availableFrom;
        private String availableTo;
        // 0 while the item was never watched
        private long startTimeMillis;
        /**
         * A primitive long, so it reads 0 when the response leaves it out, just as startTimeMillis
         * does.
         */
        private long expiryTimeMillis;
        /**
         * This holds its own seriesTitle and availability dates, which can be read alongside the
         * ones on the entry itself.
         */
        private ContentDetailsBean contentDetails;
        private ProductInfoBean productInfo;

        public String getContentId() {
            return contentId;
        }

        public String getSeriesTitle() {
            return seriesTitle;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Lets a caller overwrite the status held on this entry.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getSubscriptionType() {
            return subscriptionType;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getAvailableFrom() {
            return availableFrom;
        }

        public String getAvailableTo() {
            return availableTo;
        }

        public long getStartTimeMillis() {
            return startTimeMillis;
        }

        public long getExpiryTimeMillis() {
            return expiryTimeMillis;
        }

        public ContentDetailsBean getContentDetails() {
            return contentDetails;
        }

        public ProductInfoBean getProductInfo() {
            return productInfo;
        }

        /**
         * Replaces the whole product info object, for example with null or with one built by the
         * caller.
         */
        public void setProductInfo(ProductInfoBean productInfo) {
            this.productInfo = productInfo;
        }
    }

    public static class ContentDetailsBean implements Serializable {

        private String title;
        private String seriesTitle;
        private String availableFrom;
        private String availableTo;

        public String getTitle() {
            return title;
        }

        public String getSeriesTitle() {
            return seriesTitle;
        }

        public String getAvailableFrom() {
            return availableFrom;
        }

        public String getAvailableTo() {
            return availableTo;
        }
    }

    /**
     * cast is the text "true" or "false", as callers compare it with "true".
     */
    public static class ProductInfoBean implements Serializable {

        /**
         * The price is kept as text exactly as received, with no number parsing.
         */
        private String price;
        private String rent_buy;
        private String cast;

        public String getPrice() {
            return price;
        }

        public String getRent_buy() {
            return rent_buy;
        }

        /**
         * Despite the is-prefix this returns the raw String, so a missing field gives null rather
         * than false.
         */
        public String isCast() {
            return cast;
        }
    }
}
