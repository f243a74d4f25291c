package com.ixnoria.vivaone.bean;

import java.io.Serializable;

/**
 * Receipt sent to the server after a store purchase. Serializable because an unsent request is kept
 * in SPUtils ("Pruchase") and retried.
 */
public class PurchaseRequest implements Serializable {

    private String purchaseToken;
    private String sessionToken;
    private String subscriptionId;
    private String subscriptionType;

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setSubscriptionType(String subscriptionType) {
        this.subscriptionType = subscriptionType;
    }
}
