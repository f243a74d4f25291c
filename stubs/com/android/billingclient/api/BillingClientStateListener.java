/* Stand-in for Play Billing (com.android.billingclient.api), whose Play Store cannot be had here; see BillingClient. */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
