package com.ixnoria.vivaone.bean;

/**
 * Body of restoring an account from a store subscription; the server answers with a LoginBean.
 */
public class ReStoreBean {

    private String purchaseToken;
    private String subscriptionId;

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }
}
