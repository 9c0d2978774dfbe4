// Stand-in for Google Play Billing (com.android.billingclient:billing), as there is no Play Store in the host (see BillingClient).
// Told whether the store took the acknowledgement of a purchase.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
