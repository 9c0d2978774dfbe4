// Stand-in for Google Play Billing (com.android.billingclient:billing and its Kotlin extensions, billing-ktx), as there
// is no Play Store in the host; no store is rebuilt. The client connects at once (setup OK). It sells the products of
// its price list (PRODUCTS below, in US dollars) and answers a product-details query with each asked product it sells.
// It answers unpaid: the purchases query lists none, and a buy flow ends as the user's cancel (USER_CANCELED through
// the PurchasesUpdatedListener). Only a test's own call, BillingClient.ownPurchase(context, purchase), gives the
// store's account an owned purchase; it is kept on the device (this stand-in's SharedPreferences) and then shows in
// the purchases query and as the result of a buy flow for its product. The store country is the device's locale
// country.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class BillingClient {
    /** The store's price list: product id, product type, price in micro-dollars, billing period (subscriptions), title. */
    private static final Object[][] PRODUCTS = {
            {"com.jaltenia.moneyproandroid.subscription_plus_1", ProductType.SUBS, 2_990_000L, "P1M", "Plus, 1 month"},
            {"com.jaltenia.moneyproandroid.subscription_plus_6", ProductType.SUBS, 14_990_000L, "P6M", "Plus, 6 months"},
            {"com.jaltenia.moneyproandroid.subscription_plus_12", ProductType.SUBS, 24_990_000L, "P1Y", "Plus, 1 year"},
            {"com.jaltenia.moneyproandroid.subscription_gold_1", ProductType.SUBS, 4_990_000L, "P1M", "Gold, 1 month"},
            {"com.jaltenia.moneyproandroid.subscription_gold_6", ProductType.SUBS, 24_990_000L, "P6M", "Gold, 6 months"},
            {"com.jaltenia.moneyproandroid.subscription_gold_12", ProductType.SUBS, 39_990_000L, "P1Y", "Gold, 1 year"},
            {"com.jaltenia.moneyproandroid.unlock_all", ProductType.INAPP, 9_990_000L, null, "Unlock all"},
    };
    private static final String CURRENCY = "USD";
    private static final String STORE = "com.android.billingclient.api.store";
    private static final String OWNED = "owned";

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private volatile boolean connected;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("A PurchasesUpdatedListener must be set");
            return new BillingClient(context, listener);
        }
    }

    /**
     * For tests: the store's account owns [purchase] (its productId one the store sells) from now on, on this device.
     * The app sees it in its purchases query and as the result of a buy flow for that product.
     */
    public static void ownPurchase(Context context, Purchase purchase) {
        String productId = purchase.getProducts().get(0);
        if (product(productId) == null) throw new IllegalArgumentException("The store sells no " + productId);
        JSONArray owned = owned(context.getApplicationContext());
        try {
            owned.put(new JSONObject().put("json", purchase.getOriginalJson()).put("signature", purchase.getSignature()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        store(context.getApplicationContext()).edit().putString(OWNED, owned.toString()).apply();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        connected = true;
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    public void getBillingConfigAsync(GetBillingConfigParams params, BillingConfigResponseListener configListener) {
        BillingResult result = result(connected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
        configListener.onBillingConfigResponse(result, connected ? new BillingConfig(Locale.getDefault().getCountry()) : null);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        if (!connected) {
            ackListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.SERVICE_DISCONNECTED));
            return;
        }
        JSONArray owned = owned(context);
        try {
            for (int i = 0; i < owned.length(); i++) {
                JSONObject entry = owned.getJSONObject(i);
                JSONObject json = new JSONObject(entry.getString("json"));
                if (params.purchaseToken.equals(json.optString("purchaseToken"))) {
                    entry.put("json", json.put("acknowledged", true).toString());
                    store(context).edit().putString(OWNED, owned.toString()).apply();
                    ackListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK));
                    return;
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ackListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED));
    }

    /**
     * Starts the buy flow of the product: OK when started; its end comes later to the PurchasesUpdatedListener, with
     * the account's purchase of that product, or as the user's cancel when the account owns none.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) return result(BillingResponseCode.SERVICE_DISCONNECTED);
        if (params.subscriptionUpdateParams != null && ownedPurchase(params.subscriptionUpdateParams.oldPurchaseToken) == null) {
            return result(BillingResponseCode.ITEM_NOT_OWNED);
        }
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        List<Purchase> bought = new ArrayList<>();
        for (Purchase purchase : ownedPurchases(null)) {
            if (purchase.getProducts().contains(productId)) bought.add(purchase);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bought.isEmpty()) listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
            else listener.onPurchasesUpdated(result(BillingResponseCode.OK), bought);
        });
        return result(BillingResponseCode.OK);
    }

    /** For the billing-ktx extensions: OK when connected. */
    BillingResult connectionResult() {
        return result(connected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    /** The details of each asked product the store sells as the asked type, from the price list. */
    List<ProductDetails> productDetails(QueryProductDetailsParams params) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product asked : params.products) {
            Object[] row = product(asked.productId);
            if (row == null || !row[1].equals(asked.productType)) continue;
            long micros = (Long) row[2];
            String price = String.format(Locale.US, "$%.2f", micros / 1_000_000.0);
            if (ProductType.SUBS.equals(row[1])) {
                ProductDetails.PricingPhase phase = new ProductDetails.PricingPhase(price, micros, CURRENCY, (String) row[3], 0);
                List<ProductDetails.PricingPhase> phases = new ArrayList<>(Collections.singletonList(phase));
                ProductDetails.SubscriptionOfferDetails basePlan = new ProductDetails.SubscriptionOfferDetails(null,
                        asked.productId + ":base", new ProductDetails.PricingPhases(phases));
                details.add(new ProductDetails(asked.productId, ProductType.SUBS, (String) row[4], (String) row[4],
                        new ArrayList<>(Collections.singletonList(basePlan)), null));
            } else {
                details.add(new ProductDetails(asked.productId, ProductType.INAPP, (String) row[4], (String) row[4], null,
                        new ProductDetails.OneTimePurchaseOfferDetails(price, micros, CURRENCY)));
            }
        }
        return details;
    }

    /** The purchases the account owns, of products of [productType] (all when null). */
    List<Purchase> ownedPurchases(String productType) {
        List<Purchase> purchases = new ArrayList<>();
        JSONArray owned = owned(context);
        try {
            for (int i = 0; i < owned.length(); i++) {
                JSONObject entry = owned.getJSONObject(i);
                Purchase purchase = new Purchase(entry.getString("json"), entry.getString("signature"));
                if (productType == null || productType.equals(product(purchase.getProducts().get(0))[1])) purchases.add(purchase);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return purchases;
    }

    private Purchase ownedPurchase(String purchaseToken) {
        for (Purchase purchase : ownedPurchases(null)) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) return purchase;
        }
        return null;
    }

    private static Object[] product(String productId) {
        for (Object[] row : PRODUCTS) {
            if (row[0].equals(productId)) return row;
        }
        return null;
    }

    private static BillingResult result(int responseCode) {
        switch (responseCode) {
            case BillingResponseCode.OK:
                return new BillingResult(responseCode, "");
            case BillingResponseCode.USER_CANCELED:
                return new BillingResult(responseCode, "The user canceled the purchase");
            case BillingResponseCode.ITEM_NOT_OWNED:
                return new BillingResult(responseCode, "The account does not own this purchase");
            default:
                return new BillingResult(responseCode, "Billing service is not connected");
        }
    }

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    private static JSONArray owned(Context context) {
        try {
            return new JSONArray(store(context).getString(OWNED, "[]"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
