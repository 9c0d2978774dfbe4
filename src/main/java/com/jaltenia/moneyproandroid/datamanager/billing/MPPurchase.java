/*
 * Holds one purchase record read from JSON and reports whether it is still usable, logging through
 * the injected ILogger. restoreFromJSON fills the fields and returns this, so a caller can chain
 * print or isValid right after.
 */
package com.jaltenia.moneyproandroid.datamanager.billing;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import org.json.JSONException;
import org.json.JSONObject;

public class MPPurchase {
    private final ILogger logger;

    public String productId = "";
    public String token = "";
    public String orderId = "";
    public String packageName = "";
    public long startDate = 0;
    public long endDate = 0;

    public Boolean isCanceled = false;
    public Boolean isExpired = false;
    public Boolean isBlocked = false;

    public String status = "";
    public String featureType = "";
    public String platformType = "";
    public String subscriptionPeriod = "";

    public MPPurchase(ILogger logger) {
        this.logger = logger;
    }

    /**
     * ProductId is required: getString throws JSONException when it is absent, before any field
     * changes. Other keys fall back to defaults, and each flag is true for any positive integer,
     * e.g. Canceled 2 gives true while 0 or absent gives false. featureType, platformType and
     * subscriptionPeriod are left as they were.
     */
    public MPPurchase restoreFromJSON(JSONObject info) throws JSONException {
        productId = info.getString("ProductId");
        orderId = info.optString("PurchaseId", "");
        startDate = info.optLong("StartDate", 0);
        endDate = info.optLong("EndDate", 0);
        isCanceled = info.optInt("Canceled", 0) > 0;
        isExpired = info.optInt("Expired", 0) > 0;
        isBlocked = info.optInt("Blocked", 0) > 0;
        status = info.optString("Status", "");
        token = info.optString("Token", "");
        packageName = info.optString("PackageName", "");
        return this;
    }

    public void print() {
        logger.d("Subscription", "ProductId " + this.productId);
        logger.d("Subscription", "Status " + this.status);
    }

    /**
     * The result rests on the three flags alone; endDate only appears in the log line.
     */
    public boolean isValid() {
       logger.d("Subscription", "Subscription " + productId + " valid = " + (!isCanceled && !isExpired && !isBlocked) + " to = " + endDate);
       return !isCanceled && !isExpired && !isBlocked;
    }
}
