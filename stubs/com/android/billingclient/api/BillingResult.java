// Stand-in for Google Play Billing (com.android.billingclient:billing), as there is no Play Store in the host (see BillingClient).
// The outcome of a store call: a BillingClient.BillingResponseCode and a message for the log.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
