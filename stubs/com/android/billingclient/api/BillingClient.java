/* Stand-in for Play Billing (com.android.billingclient.api), whose Play Store cannot be had here:
 * only the members that the app calls. The connection succeeds. Product details for the asked ids
 * and types come from the store's product list, products.json beside this file; an id the store
 * does not sell is left out. A purchase flow ends unpaid: the user-cancelled answer, with no
 * purchase. A purchases query answers none; acknowledge and consume answer OK. Every answer is
 * posted on the main looper. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    private static final String PRODUCTS = "stubs/com/android/billingclient/api/products.json";

    /**
     * The store's checkout. No payment can be made here, so it ends every flow unpaid. Nothing
     * outside the tests puts in another: package-private, and set by no class of the app.
     */
    static Checkout sCheckout = (activity, productDetails, offerToken) -> null;

    private final PurchasesUpdatedListener mListener;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> sold = products();
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product asked : params.getProductList()) {
            for (ProductDetails product : sold) {
                if (product.getProductId().equals(asked.getProductId()) && product.getProductType().equals(asked.getProductType())) {
                    found.add(product);
                }
            }
        }
        post(() -> listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), new QueryProductDetailsResult(found)));
    }

    /** Runs the checkout for the first product; its outcome goes to the client's listener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingFlowParams.ProductDetailsParams item = params.getProductDetailsParamsList().get(0);
        Purchase purchase = sCheckout.pay(activity, item.getProductDetails(), item.getOfferToken());
        post(() -> {
            if (purchase == null) {
                mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            } else {
                mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<>()));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK)));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        post(() -> listener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), params.getPurchaseToken()));
    }

    private static List<ProductDetails> products() {
        try (Reader reader = Files.newBufferedReader(Paths.get(PRODUCTS))) {
            return new Gson().fromJson(reader, new TypeToken<List<ProductDetails>>() {
            }.getType());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** What a purchase flow ends with: the purchase made, or null when it ends unpaid. */
    interface Checkout {
        Purchase pay(Activity activity, ProductDetails productDetails, String offerToken);
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static final class ProductType {
        public static final String SUBS = "subs";
        public static final String INAPP = "inapp";
    }

    public static class Builder {

        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder enableAutoServiceReconnection() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }
}
