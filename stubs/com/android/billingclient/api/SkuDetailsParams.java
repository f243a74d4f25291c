/* Stand-in for Play Billing (com.android.billingclient.api), whose Play Store cannot be had here; see BillingClient. */
package com.android.billingclient.api;

import java.util.List;

/**
 * The older product query; the app only starts its builder and never sends it.
 */
public class SkuDetailsParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        public Builder setSkusList(List<String> skusList) {
            return this;
        }

        public Builder setType(String type) {
            return this;
        }
    }
}
