/* Stand-in for the Google Play Billing library, which is not rebuilt here: it connects and answers unpaid (no purchase, no product) unless a test registers one. */
package com.android.billingclient.api;

import java.util.List;

/** A subscription product, with its offers and their pricing phases. */
public class ProductDetails {
    private final String productId;
    private final List<SubscriptionOfferDetails> offers;

    /**
     * Public in this stub so that a test can build one; the library has no public constructor and
     * hands these out only from a product query.
     */
    public ProductDetails(String productId, List<SubscriptionOfferDetails> offers) {
        this.productId = productId;
        this.offers = offers;
    }

    public String getProductId() {
        return productId;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return offers;
    }

    public static class SubscriptionOfferDetails {
        private final String offerId;
        private final PricingPhases pricingPhases;

        public SubscriptionOfferDetails(String offerId, List<PricingPhase> phases) {
            this.offerId = offerId;
            this.pricingPhases = new PricingPhases(phases);
        }

        public String getOfferId() {
            return offerId;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static class PricingPhases {
        private final List<PricingPhase> phases;

        PricingPhases(List<PricingPhase> phases) {
            this.phases = phases;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return phases;
        }
    }

    public static class PricingPhase {
        private final String formattedPrice;
        private final String billingPeriod;

        /**
         * Also public here; the library builds pricing phases itself.
         */
        public PricingPhase(String formattedPrice, String billingPeriod) {
            this.formattedPrice = formattedPrice;
            this.billingPeriod = billingPeriod;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public String getBillingPeriod() {
            return billingPeriod;
        }
    }
}
