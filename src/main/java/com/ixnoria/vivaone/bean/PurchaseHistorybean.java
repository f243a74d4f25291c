package com.ixnoria.vivaone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Ticket purchase (rent/buy) history of the user, GET /v1/viva/purchase.
 */
public class PurchaseHistorybean implements Serializable {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean implements Serializable {

        private String contentId;
        private String seriesTitle;
        private String seriesName;
        private String status;
        private String subscriptionType;
        private String createdAt;
        private String availableFrom;
        private String availableTo;
        // 0 while the item was never watched
        private long startTimeMillis;
        private long expiryTimeMillis;
        private ContentDetailsBean contentDetails;
        private ProductInfoBean productInfo;

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public String getSeriesTitle() {
            return seriesTitle;
        }

        public void setSeriesTitle(String seriesTitle) {
            this.seriesTitle = seriesTitle;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSubscriptionType() {
            return subscriptionType;
        }

        public void setSubscriptionType(String subscriptionType) {
            this.subscriptionType = subscriptionType;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getAvailableFrom() {
            return availableFrom;
        }

        public void setAvailableFrom(String availableFrom) {
            this.availableFrom = availableFrom;
        }

        public String getAvailableTo() {
            return availableTo;
        }

        public void setAvailableTo(String availableTo) {
            this.availableTo = availableTo;
        }

        public long getStartTimeMillis() {
            return startTimeMillis;
        }

        public void setStartTimeMillis(long startTimeMillis) {
            this.startTimeMillis = startTimeMillis;
        }

        public long getExpiryTimeMillis() {
            return expiryTimeMillis;
        }

        public void setExpiryTimeMillis(long expiryTimeMillis) {
            this.expiryTimeMillis = expiryTimeMillis;
        }

        public ContentDetailsBean getContentDetails() {
            return contentDetails;
        }

        public void setContentDetails(ContentDetailsBean contentDetails) {
            this.contentDetails = contentDetails;
        }

        public ProductInfoBean getProductInfo() {
            return productInfo;
        }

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

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSeriesTitle() {
            return seriesTitle;
        }

        public void setSeriesTitle(String seriesTitle) {
            this.seriesTitle = seriesTitle;
        }

        public String getAvailableFrom() {
            return availableFrom;
        }

        public void setAvailableFrom(String availableFrom) {
            this.availableFrom = availableFrom;
        }

        public String getAvailableTo() {
            return availableTo;
        }

        public void setAvailableTo(String availableTo) {
            this.availableTo = availableTo;
        }
    }

    /**
     * cast is the text "true" or "false", as callers compare it with "true".
     */
    public static class ProductInfoBean implements Serializable {

        private String price;
        private String rent_buy;
        private String cast;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRent_buy() {
            return rent_buy;
        }

        public void setRent_buy(String rent_buy) {
            this.rent_buy = rent_buy;
        }

        public String isCast() {
            return cast;
        }

        public void setCast(String cast) {
            this.cast = cast;
        }
    }
}
