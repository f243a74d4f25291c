package com.ixnoria.vivaone.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One subscription of the user profile. subscriptionType is the payment channel ("google", "voucher",
 * "paymongo", ...) and status "ACTIVE", "PENDING", "CANCELLED" or "EXPIRED". Only the details object
 * of the channel used is present.
 */
public class ProfileSubscriptionBean implements Serializable {

    private String subscriptionId;
    private String subscriptionType;
    private String status;
    private String purchaseToken;
    private String createdAt;
    private String startTime;
    private String endTime;
    private String startTimeMillis;
    private String expiryTimeMillis;
    private String planManager;
    private String manageTip;
    private PlanInfoBean planInfo;
    private OfferInfoBean offerInfo;
    private SubscriptionDetailsBean subscriptionDetails;
    private SubscriptionDetailsBean paymongoSubscriptionDetails;
    private PaymentDetailsBean ecPaySubscriptionDetails;
    private PaymentDetailsBean paymayaSubscriptionDetails;

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String getSubscriptionType() {
        return subscriptionType;
    }

    public void setSubscriptionType(String subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTimeMillis() {
        return startTimeMillis;
    }

    public void setStartTimeMillis(String startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }

    public String getExpiryTimeMillis() {
        return expiryTimeMillis;
    }

    public void setExpiryTimeMillis(String expiryTimeMillis) {
        this.expiryTimeMillis = expiryTimeMillis;
    }

    public String getPlanManager() {
        return planManager;
    }

    public void setPlanManager(String planManager) {
        this.planManager = planManager;
    }

    public String getManageTip() {
        return manageTip;
    }

    public void setManageTip(String manageTip) {
        this.manageTip = manageTip;
    }

    public PlanInfoBean getPlanInfo() {
        return planInfo;
    }

    public void setPlanInfo(PlanInfoBean planInfo) {
        this.planInfo = planInfo;
    }

    public OfferInfoBean getOfferInfo() {
        return offerInfo;
    }

    public void setOfferInfo(OfferInfoBean offerInfo) {
        this.offerInfo = offerInfo;
    }

    public SubscriptionDetailsBean getSubscriptionDetails() {
        return subscriptionDetails;
    }

    public void setSubscriptionDetails(SubscriptionDetailsBean subscriptionDetails) {
        this.subscriptionDetails = subscriptionDetails;
    }

    public SubscriptionDetailsBean getPaymongoSubscriptionDetails() {
        return paymongoSubscriptionDetails;
    }

    public void setPaymongoSubscriptionDetails(SubscriptionDetailsBean paymongoSubscriptionDetails) {
        this.paymongoSubscriptionDetails = paymongoSubscriptionDetails;
    }

    public PaymentDetailsBean getEcPaySubscriptionDetails() {
        return ecPaySubscriptionDetails;
    }

    public void setEcPaySubscriptionDetails(PaymentDetailsBean ecPaySubscriptionDetails) {
        this.ecPaySubscriptionDetails = ecPaySubscriptionDetails;
    }

    public PaymentDetailsBean getPaymayaSubscriptionDetails() {
        return paymayaSubscriptionDetails;
    }

    public void setPaymayaSubscriptionDetails(PaymentDetailsBean paymayaSubscriptionDetails) {
        this.paymayaSubscriptionDetails = paymayaSubscriptionDetails;
    }

    /**
     * The plan of a subscription. package is "Prime", "Default", "One", "OneMax", "OneSmart" or
     * "OneMaxClub". The counts other than members are shown as text.
     */
    public static class PlanInfoBean implements Serializable {

        private String title;
        @SerializedName("package")
        private String packageX;
        private String period;
        private String duration;
        private String price;
        private int members;
        private String device;
        private String concurrent_stream;
        private String download;
        private String cast;
        private String advertisement;
        // the plan includes live TV
        private boolean live;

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

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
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

        public String getConcurrent_stream() {
            return concurrent_stream;
        }

        public void setConcurrent_stream(String concurrent_stream) {
            this.concurrent_stream = concurrent_stream;
        }

        public String getDownload() {
            return download;
        }

        public void setDownload(String download) {
            this.download = download;
        }

        public String getCast() {
            return cast;
        }

        public void setCast(String cast) {
            this.cast = cast;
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

        public void setLive(boolean live) {
            this.live = live;
        }
    }

    /**
     * The promotional offer a subscription was bought with; isCurrent while it still applies.
     */
    public static class OfferInfoBean implements Serializable {

        private String title;
        private String period;
        private int duration;
        private boolean isCurrent;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public boolean isIsCurrent() {
            return isCurrent;
        }

        public void setIsCurrent(boolean isCurrent) {
            this.isCurrent = isCurrent;
        }
    }

    /**
     * Details of a card-payment (PayMongo) subscription; attributes.status "past_due" means a failed renewal.
     */
    public static class SubscriptionDetailsBean implements Serializable {

        // epoch millis
        private long tokenValidityTill;
        private AttributesBean attributes;

        public long getTokenValidityTill() {
            return tokenValidityTill;
        }

        public void setTokenValidityTill(long tokenValidityTill) {
            this.tokenValidityTill = tokenValidityTill;
        }

        public AttributesBean getAttributes() {
            return attributes;
        }

        public void setAttributes(AttributesBean attributes) {
            this.attributes = attributes;
        }

        public static class AttributesBean implements Serializable {

            private String status;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }

    /**
     * Details of an over-the-counter (EcPay) or PayMaya payment.
     */
    public static class PaymentDetailsBean implements Serializable {

        private String tokenValidityTill;
        private String expiredAt;

        public String getTokenValidityTill() {
            return tokenValidityTill;
        }

        public void setTokenValidityTill(String tokenValidityTill) {
            this.tokenValidityTill = tokenValidityTill;
        }

        public String getExpiredAt() {
            return expiredAt;
        }

        public void setExpiredAt(String expiredAt) {
            this.expiredAt = expiredAt;
        }
    }
}
