/*
 * Looks up and deletes Salt Edge connections through the backend manager reached via bankingLogic,
 * wrapping each SEConnection as an OBSEConnection tagged with its source. Overlapping requests are
 * merged. Callers asking for the same connection id share one backend fetch through
 * fetchConnectionForIdMap, and callers asking for all Salt Edge connections share one combined
 * fetch through fetchAllConnectionsListeners. Each of these is emptied once its result arrives.
 * Removal fetches the connection, deletes it, clears the provider's stored connection id and emits
 * a ConnectionDeleted event, and the migration check feeds into that same removal path.
 */
package onlineBanking.logic.saltedge;

import android.text.TextUtils;

import com.jaltenia.moneyproandroid.datamanager.utils.MPSecureStorage;
import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

import onlineBanking.backend.SEDeleteConnectionResult;
import onlineBanking.backend.SEFetchConnectionResult;
import onlineBanking.backend.SEFetchConnectionsResult;
import onlineBanking.backend.objects.OBSEConnection;
import onlineBanking.backend.objects.SEConnection;
import onlineBanking.logic.IMPOBLogic;
import onlineBanking.logic.MPOnlineBankingProviderManager;
import onlineBanking.logic.common.MPOnlineBankingConnectionManager;
import onlineBanking.objects.MPOBProvider;
import onlineBanking.utils.OnlineBankingUtils;

import static com.jaltenia.moneyproandroid.datamanager.utils.MPKotlinUtilsKt.tag;

public class SEConnectionManager {

    public interface RemoveConnectionCallback {
        void onRemoved(String id);
        void onFailure(MPFailure failure);
    }

    public interface FetchConnectionCallback {
        void onFetched(OBSEConnection connection);
        void onFailure(MPFailure failure);
    }

    public interface FetchConnectionsCallback {
        void onFetched(ArrayList<OBSEConnection> connection);
        void onFailure(MPFailure failure);
    }

    private final ILogger logger;
    private final IEventEmitter eventEmitter;
    private final IMPOBLogic bankingLogic;
    private final MPSecureStorage secureStorage;
    /**
     * Callers waiting for the combined fetch across both Salt Edge sources. A non-empty set means
     * such a fetch is in flight; reportToListeners notifies and clears it.
     */
    private final Set<FetchConnectionsCallback> fetchAllConnectionsListeners = new HashSet<>();
    /**
     * Callbacks waiting per connection id. A key being present means a fetch for that id has
     * started and not finished; the key is removed on success or failure.
     */
    private final Map<String, Set<FetchConnectionCallback>> fetchConnectionForIdMap = new LinkedHashMap<>();

    public SEConnectionManager(ILogger logger, IEventEmitter eventEmitter, IMPOBLogic bankingLogic, MPSecureStorage secureStorage) {
        this.logger = logger;
        this.eventEmitter = eventEmitter;
        this.bankingLogic = bankingLogic;
        this.secureStorage = secureStorage;
    }

    /**
     * Only the first caller for an id starts a backend request, using its own source. Later
     * callers for the same id join the waiting set and get that request's result, whatever source
     * they passed. Because the set is a HashSet, the same callback passed twice is notified once.
     */
    public void getConnectionForId(String id, MPOBProvider.Source source, FetchConnectionCallback callback) {
        if (!addListenerToMap(id, callback)) {
            logger.d(tag(this), "getConnectionForId " + id);
            bankingLogic.getOnlineBackendManager().fetchConnectionForId(id, source, new SEFetchConnectionResult() {
                @Override
                public void onSuccess(SEConnection connection) {
                    logger.d(tag(this), "onSuccess");
                    // The set is taken and its key removed before any callback runs. A callback
                    // that asks for the same id again therefore starts a fresh fetch instead of
                    // joining one that has already finished.
                    Set<FetchConnectionCallback> array = fetchConnectionForIdMap.get(id);
                    fetchConnectionForIdMap.remove(id);

                    // A null connection from the backend is passed on as null to every waiting
                    // callback, not turned into a failure.
                    OBSEConnection connectionOB = null;
                    if (connection != null) {
                        connectionOB = new OBSEConnection(connection , source, logger);
                    }
                    if (array != null) {
                        for (FetchConnectionCallback callback : array) {
                            callback.onFetched(connectionOB);
                        }
                    }
                }

                @Override
                public void onFailure(MPFailure failure) {
                    // Every waiting caller gets the same failure; the entry is then dropped so
                    // that the next request for this id goes to the backend again.
                    Set<FetchConnectionCallback> listeners = fetchConnectionForIdMap.get(id);
                    if (listeners != null) {
                        for (FetchConnectionCallback listener : listeners) {
                            listener.onFailure(failure);
                        }
                    }
                    fetchConnectionForIdMap.remove(id);
                }
            });
        }
        else {
            logger.d(tag(this), "getConnectionForId " + id + " already in progress");
        }
    }

    /**
     * Not merged with other calls: each call issues its own backend request for one source and
     * reports straight to its callback.
     */
    public void getConnections(MPOBProvider.Source source, FetchConnectionsCallback callback) {
        logger.d(tag(this), "getConnections (" + source + ")");
        bankingLogic.getOnlineBackendManager().fetchConnections(source, new SEFetchConnectionsResult() {
            @Override
            public void onSuccess(List<SEConnection> data) {
                ArrayList<OBSEConnection> arrayOBSE = new ArrayList<>();
                for (SEConnection connection : data) {
                    arrayOBSE.add(new OBSEConnection(connection, source, logger));
                }
                callback.onFetched(arrayOBSE);
            }

            @Override
            public void onFailure(MPFailure failure) {
                callback.onFailure(failure);
            }
        });
    }

    /**
     * The callback is added before the size check, so a size above one means another combined
     * fetch is already running and this caller just waits for it. Because the set is a HashSet,
     * passing the same callback instance again while a fetch runs leaves the size unchanged and
     * starts a second fetch.
     */
    public void getConnections(FetchConnectionsCallback callback) {
        fetchAllConnectionsListeners.add(callback);
        if (fetchAllConnectionsListeners.size() > 1) {
            logger.d(tag(this), "getConnections SKIPPED: already fetching");
            return;
        }
        logger.d(tag(this), "getConnections");
        final ArrayList<OBSEConnection> allConnections = new ArrayList<>();
        // Both sources are queried in parallel, and the counter is a one-element array so the
        // anonymous callbacks can change it. Successes and failures both count, and listeners are
        // notified once the count reaches two. A failed source just adds nothing. For example, if
        // Saltedge returns three connections and SaltedgePartners fails, listeners receive those
        // three and never see onFailure.
        final MPOBProvider.Source[] saltedgeSources = {MPOBProvider.Source.Saltedge, MPOBProvider.Source.SaltedgePartners};
        int[] fetchCount = {0};
        for (MPOBProvider.Source source : saltedgeSources) {
            getConnections(source, new FetchConnectionsCallback() {
                @Override
                public void onFetched(ArrayList<OBSEConnection> connection) {
                    fetchCount[0]++;
                    allConnections.addAll(connection);
                    if (fetchCount[0] >= saltedgeSources.length) {
                        reportToListeners(allConnections);
                    }
                }

                @Override
                public void onFailure(MPFailure failure) {
                    fetchCount[0]++;
                    if (fetchCount[0] >= saltedgeSources.length) {
                        reportToListeners(allConnections);
                    }
                }
            });
        }
    }

    /**
     * The connection is fetched before deletion because its provider code is needed afterwards to
     * find which stored connection id to clear. A failure at either step goes to the callback, and
     * storage is left untouched.
     */
    public void removeConnectionWithId(String id, MPOBProvider.Source source, RemoveConnectionCallback callback) {
        bankingLogic.getOnlineBackendManager().fetchConnectionForId(id, source, new SEFetchConnectionResult() {
            @Override
            public void onSuccess(SEConnection connection) {
                bankingLogic.getOnlineBackendManager().deleteConnection(id, source, new SEDeleteConnectionResult() {
                    @Override
                    public void onSuccess() {
                        // If no provider is found, the storage cleanup is skipped, but the event
                        // is still emitted and onRemoved is still called.
                        String providerUID = findProviderIdForConnection(connection);
                        if (!TextUtils.isEmpty(providerUID)) {
                            logger.d(tag(this), "remove connection id for " + providerUID);
                            secureStorage.removeConnectionIdForProvider(providerUID);
                        }
                        eventEmitter.pushEvent(MPOnlineBankingConnectionManager.Event.ConnectionDeleted.INSTANCE);
                        callback.onRemoved(id);
                    }

                    @Override
                    public void onFailure(MPFailure failure) {
                        callback.onFailure(failure);
                    }
                });
            }

            @Override
            public void onFailure(MPFailure failure) {
                callback.onFailure(failure);
            }
        });

    }

    /**
     * Expects balanceProviderUID in the form source|providerCode. It returns early without a
     * callback if the UID cannot be split, if no connection id is stored for it, or if the UID is
     * among keysProvidersForBalance. In that last case balances exist and the connection is kept.
     */
    public void removeConnectionsAfterMigrationIfNeeded(String balanceProviderUID, String[] keysProvidersForBalance) {
        Pair<String, String> providerId = OnlineBankingUtils.Companion.splitUID(balanceProviderUID);
        if (providerId == null) return;
        MPOBProvider.Source source = OnlineBankingUtils.Companion.getSourceForName(providerId.getFirst());
        String connectionIdForProviderId = secureStorage.getConnectionIdForProvider(balanceProviderUID);
        if (TextUtils.isEmpty(connectionIdForProviderId)) {
            logger.d(tag(this), "fail: empty connection id");
            return;
        }
        boolean isConnectedProviderHasBalance = false;
        for (String key : keysProvidersForBalance) {
            if (key.equals(balanceProviderUID)) {
                logger.d(tag(this), "found balance for providerId");
                isConnectedProviderHasBalance = true;
                break;
            }
        }
        if (isConnectedProviderHasBalance) return;
        bankingLogic.getProviderManager().fetchProvidersForMigrate(new MPOnlineBankingProviderManager.FetchProvidersForMigrationCallback() {
            @Override
            public void onFetched(List<MPOnlineBankingProviderManager.ProviderMigrateInfo> providerMigrateInfoList) {
                logger.d(tag(this), "fetchProvidersForMigration/onFetched: " + providerMigrateInfoList.size());
                String newProviderCode = null;
                for (MPOnlineBankingProviderManager.ProviderMigrateInfo migrateInfo : providerMigrateInfoList) {
                    // Builds the UID of the migration's origin provider in the same source|code
                    // form, so it can be compared with balanceProviderUID.
                    String connectedProviderId = migrateInfo.getSourceFrom() + "|" + migrateInfo.getProviderCodeFrom();
                    if (balanceProviderUID.equals(connectedProviderId)) {
                        newProviderCode = migrateInfo.getSourceTo() + "|" + migrateInfo.getProviderCodeTo();
                        break;
                    }
                }
                // Only whether newProviderCode is non-null matters here. The connection is removed
                // when some migration entry starts from this provider, using the source parsed
                // from the UID.
                if (newProviderCode != null) {
                    logger.d(tag(this), "remove connection after migration " + connectionIdForProviderId);
                    removeConnectionWithId(connectionIdForProviderId, source, new RemoveConnectionCallback() {
                        @Override
                        public void onRemoved(String id) {
                            logger.d(tag(this), "connection " + id + " success removed after migration");
                        }

                        @Override
                        public void onFailure(MPFailure failure) {
                            logger.d(tag(this), "fail: connection " + connectionIdForProviderId + " don`t removed after migration");
                        }
                    });
                }
            }

            @Override
            public void onFailure(MPFailure failure) {
                // A failed migration lookup is only logged, under a fixed tag; nothing is removed.
                log(failure.getMessage());
            }
        });

    }

    /**
     * Several providers can be returned for one code. The connection id stored for each provider
     * decides which one is linked to this connection, and the first match wins. It returns null
     * when none matches.
     */
    private String findProviderIdForConnection(SEConnection connection) {
        String code = connection.getProviderCode();
        for (MPOBProvider providerOB : bankingLogic.getProviderManager().fetchProvidersForCode(code)) {
            String connectionId = secureStorage.getConnectionIdForProvider(providerOB.getUniqueId());
            if (!TextUtils.isEmpty(connectionId) && connection.getId().equals(connectionId)) {
                return providerOB.getUniqueId();
            }
        }
        return null;
    }

    // Returns true if a fetch for this id is already in progress.
    private boolean addListenerToMap(String id, FetchConnectionCallback callback) {
        // The callback is added in both cases. The put stores a new set the first time and
        // re-stores the same set after that.
        Set<FetchConnectionCallback> array = fetchConnectionForIdMap.get(id);
        boolean isArrayExists = true;
        if (array == null) {
            logger.d(tag(this), "create callbacks array");
            array = new HashSet<>();
            isArrayExists = false;
        }
        array.add(callback);
        fetchConnectionForIdMap.put(id, array);
        logger.d(tag(this), "added callback " + callback.toString() + " to " + id);
        return isArrayExists;
    }

    /**
     * Every listener receives the same list instance. Clearing afterwards lets the next
     * getConnections call start a new combined fetch.
     */
    private void reportToListeners(ArrayList<OBSEConnection> connections) {
        for (FetchConnectionsCallback listener : fetchAllConnectionsListeners) {
            listener.onFetched(connections);
        }
        fetchAllConnectionsListeners.clear();
    }

    /**
     * Uses a fixed tag instead of tag(this).
     */
    private void log(String log) {
        logger.d("OnlineBanking|MPOBBackendManager", log);
    }
}
