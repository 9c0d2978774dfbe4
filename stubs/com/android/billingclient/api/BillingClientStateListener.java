// Stand-in for Google Play Billing (com.android.billingclient:billing), as there is no Play Store in the host (see BillingClient).
// Told when the connection to the store is set up or lost.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
