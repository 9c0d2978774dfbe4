// Stand-in for Google Play Billing (com.android.billingclient:billing), as there is no Play Store in the host (see BillingClient).
// Told how a buy flow ended: OK with the purchases it brought, or USER_CANCELED with none (null).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
