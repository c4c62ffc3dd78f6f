/* Stand-in for the Google Play Billing library, which is not rebuilt here: it connects and answers unpaid (no purchase, no product) unless a test registers one. */
package com.android.billingclient.api;

public class BillingFlowParams {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * The details are ignored here; the library's builder keeps them to choose the product to
         * buy.
         */
        public Builder setSkuDetails(SkuDetails skuDetails) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
