package com.android.billingclient.api;

import org.junit.rules.ExternalResource;

import java.util.UUID;

/**
 * Test only: from pay() until the test ends, the store stand-in's checkout takes the payment and
 * makes the purchase. It lies among the tests (the stand-in's checkout is package-private and the
 * app sets none), so nothing the app ships or starts can make the store answer paid.
 */
public final class PaidStore extends ExternalResource {

    private BillingClient.Checkout mUnpaid;

    public void pay() {
        mUnpaid = BillingClient.sCheckout;
        BillingClient.sCheckout = (activity, productDetails, offerToken) -> new Purchase(activity.getPackageName(),
                productDetails.getProductId(), "GPA." + UUID.randomUUID(), offerToken + ":" + UUID.randomUUID(),
                System.currentTimeMillis(), Purchase.PurchaseState.PURCHASED);
    }

    @Override
    protected void after() {
        if (mUnpaid != null) {
            BillingClient.sCheckout = mUnpaid;
        }
    }
}
