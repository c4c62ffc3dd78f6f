/* Stand-in for the Google Play Billing library, which is not rebuilt here: it connects and answers unpaid (no purchase, no product) unless a test registers one. */
package com.android.billingclient.api;

public class Purchase {
    private final int purchaseState;

    /**
     * Takes the state itself in this stub; the library builds a Purchase from signed purchase
     * data.
     */
    public Purchase(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public interface PurchaseState {
        int PURCHASED = 1;
    }
}
