/* Stand-in for Play Billing (com.android.billingclient.api), whose Play Store cannot be had here; see BillingClient. */
package com.android.billingclient.api;

import java.util.List;

/**
 * One product of the store's product list (products.json beside this file, read with Gson): a
 * subscription with its offers (a base plan has no offer id), or a one-time product with its one
 * offer. Each offer has its token, price and currency.
 */
public class ProductDetails {

    private String productId;
    private String productType;
    private List<SubscriptionOfferDetails> subscriptionOfferDetails;
    private OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    public String getProductId() {
        return productId;
    }

    String getProductType() {
        return productType;
    }

    /** Null for a one-time product. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    /** Null for a subscription. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    public static class SubscriptionOfferDetails {

        private String offerId;
        private String offerToken;
        private PricingPhases pricingPhases;

        public String getOfferId() {
            return offerId;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static class PricingPhases {

        private List<PricingPhase> pricingPhaseList;

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static class PricingPhase {

        private String formattedPrice;
        private String priceCurrencyCode;

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }

    public static class OneTimePurchaseOfferDetails {

        private String offerToken;
        private String formattedPrice;
        private String priceCurrencyCode;

        public String getOfferToken() {
            return offerToken;
        }
    }
}
