/*
 * Verifies store purchases against the backend and hands the resulting purchase list back on the
 * main loop. Construction fixes a per-install user id: it is read from private preferences, or
 * created once as a random UUID and saved there, and every verification request carries it.
 * checkPurchase builds a request, signed only when the backend manager reports authorization. Both
 * the success and the error callback end in a single call to the caller's handler.
 */
package sync.logic;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.billing.MPPurchase;
import com.jaltenia.moneyproandroid.datamanager.billing.MPPurchaseDatabase;
import com.jaltenia.moneyproandroid.datamanager.billing.VerifyPurchaseRequest;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONObject;

@Singleton
public class MPSyncPurchaseManager {

    private static final String PURCHASES_USER_ID_KEY = "PURCHASES_USER_ID_KEY";

    private final ILogger logger;
    private final IExecutor executor;
    private final MPBackendManager backendManager;
    private final MPPurchaseDatabase purchaseDB;
    /**
     * Stays fixed for the life of this object; a new id is made only when the preference key is
     * absent.
     */
    private final String iBearUserId;

    // Constructor

    @Inject
    public MPSyncPurchaseManager(Context applicationContext, ILogger logger, IExecutor executor, MPBackendManager backendManager, MPPurchaseDatabase purchaseDB) {
        logger.d("MPSyncPurchaseManager", "{init}");

        this.logger = logger;
        this.executor = executor;
        this.backendManager = backendManager;
        this.purchaseDB = purchaseDB;

        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("MoneyPro", Context.MODE_PRIVATE);
        if (sharedPreferences.contains(PURCHASES_USER_ID_KEY))
            this.iBearUserId = sharedPreferences.getString(PURCHASES_USER_ID_KEY, null);
        else {
            this.iBearUserId = UUID.randomUUID().toString();

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(PURCHASES_USER_ID_KEY, this.iBearUserId);

            // apply writes in the background, so the id is usable at once while the disk write may
            // still be pending.
            editor.apply();
        }
    }

    // Public interface

    public void checkPurchase(String orderId, String token, String platform, String appId, Long version, PurchaseCheckHandler completion) {
        // Read once so the request object and the requestJava call agree on whether the request is
        // signed.
        boolean forSigned = backendManager.isAuthorized();
        VerifyPurchaseRequest request = new VerifyPurchaseRequest(forSigned, iBearUserId, orderId, version, appId, platform, token, logger);

        backendManager.requestJava(request, forSigned, new MPBackendManager.CloudCallback() {
            @Override
            public void onSuccess(MPBackendManager.CloudResponse response) {
                // Starts empty and is delivered as is when the response is not a Success or has no
                // "Purchases" array.
                List<MPPurchase> purchases = new ArrayList<>();
                // Any exception stops parsing but keeps what was already added: with three entries
                // where the second is not a JSON object, getJSONObject throws at i = 1 and the
                // handler gets one purchase.
                try {
                    if (response instanceof MPBackendManager.CloudResponse.Success) {
                        MPBackendManager.CloudResponse.Success successResponse = (MPBackendManager.CloudResponse.Success) response;
                        JSONObject responseBody = successResponse.getBody();
                        if (responseBody.has("Purchases")) {
                            JSONArray purchasesArray = responseBody.getJSONArray("Purchases");
                            for (int i = 0; i < purchasesArray.length(); i++) {
                                JSONObject purchaseObj = purchasesArray.getJSONObject(i);
                                purchases.add(new MPPurchase(logger).restoreFromJSON(purchaseObj));
                            }
                        }
                    }
                } catch (Exception ignore) {
                }

                // The handler runs on the main loop, not on the thread that delivered the backend
                // response.
                executor.executeOnMainLoop(() -> completion.onComplete(purchases));
            }

            @Override
            public void onError(Throwable t) {
                executor.executeOnMainLoop(() -> {
                    // A failed request reaches the handler as an empty list, the same shape as a
                    // response with no purchases.
                    completion.onComplete(new ArrayList<>());
                });
            }
        });
    }

    public MPPurchaseDatabase getPurchaseDB() {
        return purchaseDB;
    }

    /**
     * Package-private access to the per-install id sent with each verification request.
     */
    String getTempUserId() {
        return iBearUserId;
    }

    public interface PurchaseCheckHandler {
        void onComplete(List<MPPurchase> purchases);
    }

}
