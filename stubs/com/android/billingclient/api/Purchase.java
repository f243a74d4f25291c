/* Stand-in for Play Billing (com.android.billingclient.api), whose Play Store cannot be had here; see BillingClient. */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * A purchase made in the store. The store here takes no payment, so it makes none: only test code
 * makes one, through its checkout (see BillingClient).
 */
public class Purchase {

    private final String mPackageName;
    private final String mProductId;
    private final String mOrderId;
    private final String mPurchaseToken;
    private final long mPurchaseTime;
    private final int mPurchaseState;

    Purchase(String packageName, String productId, String orderId, String purchaseToken, long purchaseTime, int purchaseState) {
        mPackageName = packageName;
        mProductId = productId;
        mOrderId = orderId;
        mPurchaseToken = purchaseToken;
        mPurchaseTime = purchaseTime;
        mPurchaseState = purchaseState;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public List<String> getProducts() {
        return Collections.singletonList(mProductId);
    }

    /** The older name of getProducts. */
    public List<String> getSkus() {
        return getProducts();
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public long getPurchaseTime() {
        return mPurchaseTime;
    }

    public int getPurchaseState() {
        return mPurchaseState;
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }
}
