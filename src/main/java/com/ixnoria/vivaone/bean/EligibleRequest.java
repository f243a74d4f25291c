package com.ixnoria.vivaone.bean;

/**
 * Carries a session token, an offer id and a subscription id as independent strings. Nothing is
 * validated, so null or empty values pass through unchanged.
 */
public class EligibleRequest {



    private String sessionToken;

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    private String offerId;
    private String subscriptionId;

}
