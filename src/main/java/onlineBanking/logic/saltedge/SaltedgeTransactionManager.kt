/*
 * Fetches pending and posted transactions for one account of one provider, paging through the
 * online backend until a page comes back with no next id. Both paths take the connection id from
 * secure storage, fetching and saving it when the stored one is empty. They then load the provider
 * and cache it as the preferred bank before paging. The posted path resumes from a stored from-id
 * unless told to fetch all, and saves a new one after its last page. Any failing step returns its
 * failure at once, and pages gathered so far are dropped.
 */
package onlineBanking.logic.saltedge

import android.text.TextUtils
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import onlineBanking.backend.objects.SETransaction
import onlineBanking.logic.IMPOBLogic
import onlineBanking.objects.MPOBProvider

class SaltedgeTransactionManager(
    private val logger: ILogger,
    private val bankingLogic: IMPOBLogic,
    private val accountSettingsProvider: IAccountSettingsProvider
) {
    /**
     * Paging starts with a null next id, so the first request asks for the first page. Pages are
     * appended in the order they arrive.
     */
    suspend fun fetchPendingTransactions(accountId: String, providerUID: String): Result<List<SETransaction>> {
        logger.d(tag(), "fetchPendingTransactions ($accountId, $providerUID)")
        val storage = accountSettingsProvider.secureStorage()

        // An empty stored id means no connection is known yet. The fetched one is saved under the
        // provider UID, so later calls for that provider skip the fetch.
        var connectionId = storage.getConnectionIdForProvider(providerUID)!!
        if (connectionId.isEmpty()) {
            connectionId = bankingLogic.connectionManager.fetchConnection(providerUID).getOrElse { return Result.failure(it) }.id
            storage.putConnectionIdForProviderUID(connectionId, providerUID)
        }

        val provider = bankingLogic.providerManager.fetchProvider(providerUID).getOrElse { return Result.failure(it) }
        bankingLogic.providerCacheManager.cachePreferredBank(provider)
        val resultList = mutableListOf<SETransaction>()
        var nextId: String? = null
        do {
            // The flag is true only for providers whose source is SaltedgePartners. For example,
            // pages returning next ids "a" then null make two requests and merge both lists.
            val transactions = bankingLogic.onlineBackendManager.fetchPendingTransactions(provider.source == MPOBProvider.Source.SaltedgePartners, accountId, connectionId, nextId).getOrElse { return Result.failure(it) }
            resultList.addAll(transactions.transactions)
            nextId = transactions.nextId
        } while (transactions.nextId != null)

        return Result.success(resultList)
    }

    /**
     * With needFetchAll set, the stored from-id is ignored and every posted transaction is fetched
     * from the first page.
     */
    suspend fun fetchPostedTransactions(accountId: String, providerUID: String, needFetchAll: Boolean): Result<List<SETransaction>> {
        logger.d(tag(), "fetchPostedTransactions ($accountId, $providerUID)")
        val storage = accountSettingsProvider.secureStorage()

        var connectionId = storage.getConnectionIdForProvider(providerUID)!!
        if (connectionId.isEmpty()) {
            connectionId = bankingLogic.connectionManager.fetchConnection(providerUID).getOrElse { return Result.failure(it) }.id
            storage.putConnectionIdForProviderUID(connectionId, providerUID)
        }
        // The stored from-id is kept per provider and account pair.
        val startId = if (needFetchAll) null else storage.getFromId(providerUID, accountId)

        val provider = bankingLogic.providerManager.fetchProvider(providerUID).getOrElse { return Result.failure(it) }
        bankingLogic.providerCacheManager.cachePreferredBank(provider)
        logger.d(tag(), "{fetchPostedTransactions} startId=$startId")

        val resultList = mutableListOf<SETransaction>()
        var nextId: String? = startId
        var fromId: String? = null
        do {
            // This path passes the provider's regulated flag, while the pending path derives its
            // flag from the provider source.
            val transactions = bankingLogic.onlineBackendManager.fetchPostedTransactions(provider.regulated, accountId, connectionId, nextId).getOrElse { return Result.failure(it) }
            nextId = transactions.nextId
            if (transactions.transactions.isNotEmpty()) {
                // Taken from every non-empty page, even one dropped below, so it ends as the final
                // id of the last non-empty page.
                fromId = transactions.transactions.last().id
            }
            // Paging starts at startId (from_id is inclusive), so only a page holding nothing but
            // the already imported startId transaction is dropped; a single new one on a last page
            // is kept.
            if (transactions.transactions.size != 1 || transactions.transactions[0].id != startId) {
                logger.d(tag(), "{fetchPostedTransactions} new transactions size: ${transactions.transactions.size}")
                resultList.addAll(transactions.transactions)
            }
        } while (nextId != null)
        // Stored only once every page has come in, so a failed page leaves the next run where
        // this one began.
        fromId?.let {
            // The next run without needFetchAll starts from this id, which is why its page may
            // repeat it.
            storage.addFromId(providerUID, accountId, it)
            logger.d(tag(), "{fetchPostedTransactions} fromId updated $it")
        }
        return Result.success(resultList)
    }
}
