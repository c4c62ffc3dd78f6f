/* Stand-in for the Google Play Billing library, which is not rebuilt here: it connects and answers unpaid (no purchase, no product) unless a test registers one. */
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return "";
    }
}
