/*
 * Loads one account's transactions from the online backend page by page and hands the combined
 * list to a FetchTransactionCallback. Both fetch methods follow the same chain. They read the
 * connection id stored in MPSecureStorage for the provider UID, resolve the provider through the
 * provider manager and pass it to cachePreferredBank. They then call the online backend manager
 * repeatedly, handing the same listener back in so that one list collects every page. The posted
 * path also reads and writes a from-id kept per provider and account, so a later run can resume
 * where the last completed one stopped.
 */
package onlineBanking.logic.saltedge;

import android.text.TextUtils;

import com.jaltenia.moneyproandroid.datamanager.utils.MPKotlinUtilsKt;
import com.jaltenia.moneyproandroid.datamanager.utils.MPSecureStorage;
import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.util.ArrayList;
import java.util.List;

import onlineBanking.backend.SEFetchTransactionsResult;
import onlineBanking.backend.objects.SETransaction;
import onlineBanking.logic.IMPOBLogic;
import onlineBanking.logic.MPOnlineBankingProviderManager;
import onlineBanking.objects.MPOBProvider;

public class SETransactionManager {

    private final ILogger logger;
    private final IMPOBLogic bankingLogic;
    private final MPSecureStorage secureStorage;

    public SETransactionManager(ILogger logger, IMPOBLogic bankingLogic, MPSecureStorage secureStorage) {
        this.logger = logger;
        this.bankingLogic = bankingLogic;
        this.secureStorage = secureStorage;
    }

    /**
     * Fails right away, with no network call, when no connection id is stored for the provider;
     * otherwise the result arrives through the callback after the last page. Pending pages are not
     * filtered.
     */
    public void fetchPendingTransactions(final String accountId, final String localProviderUID, FetchTransactionCallback callback) {
        logger.d(MPKotlinUtilsKt.tag(this), "fetchPendingTransactions (" + accountId + ", " + localProviderUID + ")");
        final String connectionId = secureStorage.getConnectionIdForProvider(localProviderUID);
        // TextUtils.isEmpty treats null and "" alike, so a missing id and a blank id both end
        // here.
        if (TextUtils.isEmpty(connectionId)) {
            callback.onFailure(new MPFailure.FailureEmptyConnectionId(localProviderUID));
            return;
        }

        bankingLogic.getProviderManager().fetchProviderForUID(localProviderUID, new MPOnlineBankingProviderManager.FetchProviderCallback() {
            @Override
            public void onProviderFetched(final MPOBProvider provider) {
                bankingLogic.getProviderCacheManager().cachePreferredBank(provider);
                final List<SETransaction> allTransactions = new ArrayList<>();
                bankingLogic.getOnlineBackendManager().fetchPendingTransactions(accountId, connectionId, provider.getSource(), new SEFetchTransactionsResult() {

                    @Override
                    public void onSuccess(final List<SETransaction> transactions, final String nextCursor) {
                        allTransactions.addAll(transactions);

                        // if the next cursor is empty, this is the final call, return retrieved transactions
                        if (TextUtils.isEmpty(nextCursor)) {
                            callback.onFetched(allTransactions);
                        } else {
                            // Passing this reuses the same listener, so the next page lands in the
                            // same allTransactions list; paging continues while the backend
                            // returns a non-empty cursor.
                            bankingLogic.getOnlineBackendManager().fetchPendingTransactions(accountId, connectionId, nextCursor, provider.getSource(), this);
                        }
                    }

                    @Override
                    public void onFailure(MPFailure failure) {
                        // A failure on any page drops the pages already gathered; the caller gets
                        // only the failure.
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
     * With shouldFetchNew the stored from-id is ignored and paging starts from a null start.
     * Otherwise paging resumes at the id saved by the last completed run, and a page holding only
     * that id is skipped.
     */
    public void fetchPostedTransactions(final String accountId,
                                        final String localProviderUID,
                                        final boolean shouldFetchNew,
                                        final FetchTransactionCallback callback) {
        logger.d(MPKotlinUtilsKt.tag(this), "fetchPostedTransactions (" + accountId + ", " + localProviderUID + ")");
        final String connectionId = secureStorage.getConnectionIdForProvider(localProviderUID);

        if (TextUtils.isEmpty(connectionId)) {
            callback.onFailure(new MPFailure.FailureEmptyConnectionId(localProviderUID));
            return;
        }

        final String startId;
        if (shouldFetchNew) {
            startId = null;
        } else {
            // Whatever is stored for this provider and account is passed on unchanged as the first
            // page's start.
            startId = secureStorage.getFromId(localProviderUID, accountId);
        }

        bankingLogic.getProviderManager().fetchProviderForUID(localProviderUID, new MPOnlineBankingProviderManager.FetchProviderCallback() {
            @Override
            public void onProviderFetched(final MPOBProvider provider) {
                bankingLogic.getProviderCacheManager().cachePreferredBank(provider);
                logger.d(MPKotlinUtilsKt.tag(this), "{fetchPostedTransactions} startId=" + startId);
                final List<SETransaction> allTransactions = new ArrayList<>();
                bankingLogic.getOnlineBackendManager().fetchPostedTransactions(accountId, connectionId, startId, provider.getSource(), new SEFetchTransactionsResult() {

                    // This is a field of the listener, which is reused for every page, so its
                    // value carries across the whole run.
                    private SETransaction lastTransaction;

                    @Override
                    public void onSuccess(final List<SETransaction> transactions, final String nextCursor) {
                        logger.d(MPKotlinUtilsKt.tag(this), "{fetchPostedTransactions} transactionsCount=" + transactions.size());
                        // remember the startId for the next run
                        if (!transactions.isEmpty()) {
                            // Overwritten on every non-empty page, so after the loop it is the last
                            // item of the last non-empty page. Empty pages leave it unchanged.
                            lastTransaction = transactions.get(transactions.size() - 1);
                        }

                        // paging starts at startId (from_id is inclusive), so a single transaction is
                        // dropped only when it is the already imported startId one
                        boolean requireReturnLastTransaction = transactions.size() == 1 && !TextUtils.equals(transactions.get(0).getId(), startId);
                        // Example with startId "t5": a page [t5] is skipped, a page [t6] is kept,
                        // and a page [t5, t6] is kept whole, t5 included. The check always
                        // compares against the run's startId, not the cursor used for later pages.
                        if (requireReturnLastTransaction || transactions.size() > 1) {
                            logger.d(MPKotlinUtilsKt.tag(this), "{fetchPostedTransactions} new transactions size: " + transactions.size());
                            allTransactions.addAll(transactions);
                        }

                        // without a next cursor this is the final call, return collected transactions
                        if (nextCursor != null) {
                            logger.d(MPKotlinUtilsKt.tag(this), "{fetchPostedTransactions} continue fetch fromId(" + nextCursor + ")");
                            // Only a null cursor stops the loop here, whereas the pending path
                            // also stops on an empty one.
                            bankingLogic.getOnlineBackendManager().fetchPostedTransactions(accountId, connectionId, nextCursor, provider.getSource(), this);
                        } else {
                            // stored only once every page has come in, so a failed page leaves the
                            // next run where this one began
                            if (lastTransaction != null) {
                                // Example: pages [t5], then [t6, t7], then [] store t7. If only
                                // the skipped [t5] page came back, t5 is written again; if every
                                // page was empty, the old from-id stays.
                                secureStorage.addFromId(localProviderUID, accountId, lastTransaction.getId());
                                logger.d(MPKotlinUtilsKt.tag(this), "{fetchPostedTransactions} from id updated " + lastTransaction.getId());
                            }
                            logger.d(MPKotlinUtilsKt.tag(this), "{fetchPostedTransactions} onFetched(" + allTransactions.size() + ")");
                            callback.onFetched(allTransactions);
                        }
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
     * Every path in this class ends in one call here: either onFetched with the collected list,
     * which may be empty, or onFailure.
     */
    public interface FetchTransactionCallback {

        void onFetched(List<SETransaction> transactions);

        void onFailure(MPFailure result);

    }

}
