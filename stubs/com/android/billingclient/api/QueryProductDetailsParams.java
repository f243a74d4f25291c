/* Stand-in for Play Billing (com.android.billingclient.api), whose Play Store cannot be had here; see BillingClient. */
package com.android.billingclient.api;

import java.util.List;

/**
 * The products asked for, each by id and type.
 */
public class QueryProductDetailsParams {

    private final List<Product> mProductList;

    private QueryProductDetailsParams(List<Product> productList) {
        mProductList = productList;
    }

    List<Product> getProductList() {
        return mProductList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private List<Product> mProductList;

        public Builder setProductList(List<Product> productList) {
            mProductList = productList;
            return this;
        }

        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams(mProductList);
        }
    }

    public static class Product {

        private final String mProductId;
        private final String mProductType;

        private Product(String productId, String productType) {
            mProductId = productId;
            mProductType = productType;
        }

        String getProductId() {
            return mProductId;
        }

        String getProductType() {
            return mProductType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {

            private String mProductId;
            private String mProductType;

            public Builder setProductId(String productId) {
                mProductId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                mProductType = productType;
                return this;
            }

            /**
             * Builds with no check in this stub, unlike Play Billing, which throws
             * IllegalArgumentException when the product id or product type was never set.
             */
            public Product build() {
                return new Product(mProductId, mProductType);
            }
        }
    }
}
