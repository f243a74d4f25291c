/*
 * Holds one subscription of the user profile as Gson reads it, with its plan in PlanInfoBean, any
 * offer in OfferInfoBean and the payment details of its channel. subscriptionDetails and
 * paymongoSubscriptionDetails share SubscriptionDetailsBean, while the ecPay and PayMaya fields
 * share PaymentDetailsBean. A reader therefore checks subscriptionType first and then calls the
 * matching getter, since the others return null. Every nested class is Serializable because the
 * whole object is serialized together.
 */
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
    /**
     * startTimeMillis and expiryTimeMillis are held as strings despite their names. A caller
     * comparing them must parse them first, and Long.parseLong throws on null or non-numeric text.
     */
    private String startTimeMillis;
    private String expiryTimeMillis;
    private String planManager;
    private String manageTip;
    /**
     * planInfo and offerInfo stay null when the JSON carries no such object, so check them before
     * reading their fields.
     */
    private PlanInfoBean planInfo;
    private OfferInfoBean offerInfo;
    /**
     * One SubscriptionDetailsBean type serves both the generic and the PayMongo details, so both
     * carry a long tokenValidityTill. The ecPay and PayMaya fields below use PaymentDetailsBean,
     * where the same key is a string.
     */
    private SubscriptionDetailsBean subscriptionDetails;
    private SubscriptionDetailsBean paymongoSubscriptionDetails;
    private PaymentDetailsBean ecPaySubscriptionDetails;
    private PaymentDetailsBean paymayaSubscriptionDetails;

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getSubscriptionType() {
        return subscriptionType;
    }

    public String getStatus() {
        return status;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTimeMillis() {
        return startTimeMillis;
    }

    public String getExpiryTimeMillis() {
        return expiryTimeMillis;
    }

    public String getPlanManager() {
        return planManager;
    }

    public String getManageTip() {
        return manageTip;
    }

    public PlanInfoBean getPlanInfo() {
        return planInfo;
    }

    public OfferInfoBean getOfferInfo() {
        return offerInfo;
    }

    public SubscriptionDetailsBean getSubscriptionDetails() {
        return subscriptionDetails;
    }

    public SubscriptionDetailsBean getPaymongoSubscriptionDetails() {
        return paymongoSubscriptionDetails;
    }

    public PaymentDetailsBean getEcPaySubscriptionDetails() {
        return ecPaySubscriptionDetails;
    }

    public PaymentDetailsBean getPaymayaSubscriptionDetails() {
        return paymayaSubscriptionDetails;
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
        /**
         * members is the only count held as an int, so a plan that omits it reads as 0.
         */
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

        public String getPackageX() {
            return packageX;
        }

        public String getPeriod() {
            return period;
        }

        public String getDuration() {
            return duration;
        }

        public String getPrice() {
            return price;
        }

        public int getMembers() {
            return members;
        }

        public String getDevice() {
            return device;
        }

        public String getConcurrent_stream() {
            return concurrent_stream;
        }

        public String getDownload() {
            return download;
        }

        public String getCast() {
            return cast;
        }

        public String getAdvertisement() {
            return advertisement;
        }

        public boolean isLive() {
            return live;
        }
    }

    /**
     * The promotional offer a subscription was bought with; isCurrent while it still applies.
     */
    public static class OfferInfoBean implements Serializable {

        private String title;
        private String period;
        /**
         * An int here, unlike the String duration of PlanInfoBean, so a missing value reads as 0.
         */
        private int duration;
        /**
         * The field name itself is the JSON key isCurrent, and its getter becomes isIsCurrent
         * under the is-prefix for booleans. Tidying the field name would also change the key it is
         * read from.
         */
        private boolean isCurrent;

        public String getTitle() {
            return title;
        }

        public String getPeriod() {
            return period;
        }

        public int getDuration() {
            return duration;
        }

        public boolean isIsCurrent() {
            return isCurrent;
        }
    }

    /**
     * Details of a card-payment (PayMongo) subscription; attributes.status "past_due" means a failed renewal.
     */
    public static class SubscriptionDetailsBean implements Serializable {

        // epoch millis
        private long tokenValidityTill;
        /**
         * Null when the JSON lacks attributes, so check it before calling getStatus().
         */
        private AttributesBean attributes;

        public long getTokenValidityTill() {
            return tokenValidityTill;
        }

        public AttributesBean getAttributes() {
            return attributes;
        }

        public static class AttributesBean implements Serializable {

            private String status;

            public String getStatus() {
                return status;
            }
        }
    }

    /**
     * Details of an over-the-counter (EcPay) or PayMaya payment.
     */
    public static class PaymentDetailsBean implements Serializable {

        /**
         * Held as a string here, while SubscriptionDetailsBean keeps a long under the same name.
         * The two cannot be compared without parsing this one.
         */
        private String tokenValidityTill;
        private String expiredAt;

        public String getTokenValidityTill() {
            return tokenValidityTill;
        }

        public String getExpiredAt() {
            return expiredAt;
        }
    }
}
