/*
 * Fetches Plaid accounts from the backend one institution at a time and keeps a per-institution
 * cache of only the credit and depository accounts. The Plaid connection is looked up through the
 * connection manager unless a caller passes one in. fetchAccounts serves the cache while it is
 * fresh. Every backend fetch writes through cashPlaidAccounts and then reads the filtered list
 * back out of the cache. fetchAccount is a single-account call built on fetchAccountBalances.
 */
package onlineBanking.logic.plaid

import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.plaid.link.result.LinkAccount
import com.plaid.link.result.LinkAccountSubtype
import onlineBanking.backend.MPOnlineBankingBackendManager
import onlineBanking.backend.objects.MPOBConnection
import onlineBanking.backend.objects.PlaidAccount
import onlineBanking.logic.MPOnlineBankingAccountManager
import onlineBanking.logic.MPOnlineBankingConnectionManager
import onlineBanking.objects.MPOBAccount
import onlineBanking.objects.MPOBProvider
import onlineBanking.utils.OnlineBankingUtils

@TagPrefix(prefix = "OnlineBanking")
class PlaidAccountManager(
    private val logger: ILogger,
    private val backendManager: MPOnlineBankingBackendManager,
    private val connectionManager: MPOnlineBankingConnectionManager
) {

    companion object {
        /**
         * Milliseconds, compared with differences of System.currentTimeMillis in needUpdate, so
         * 300_000 is five minutes.
         */
        const val UPDATE_INTERVAL: Int = 300_000
    }

    /**
     * Set by both cash methods, and zero means nothing has been cached yet. It is one timestamp
     * for all institutions, so caching any institution renews freshness for every entry.
     */
    private var lastCacheTime: Long = 0L
    /**
     * Keyed by institution ID. Holds only the credit and depository accounts from the latest
     * backend response for all of the institution's accounts.
     */
    private val accountsCache = HashMap<String, List<MPOBAccount>>()


    /**
     * Passing a one-element list makes fetchAccountBalances remove the cache entry after reading
     * it. An ID that is absent from the response throws inside mapCatching and comes back as a
     * failed Result, not an exception.
     */
    suspend fun fetchAccount(
        institutionId: String,
        accountId: String
    ): Result<MPOBAccount> {
        return fetchAccountBalances(institutionId, null, listOf(accountId)).mapCatching { accounts ->
            accounts.firstOrNull { it.id == accountId } ?: throw MPOnlineBankingAccountManager.AccountNotFoundException(accountId)
        }
    }

    /**
     * With a fresh cache entry, neither the connection lookup nor the backend is touched. A
     * failure from fetchConnection is returned unchanged, and backend failures pass through
     * mapCatching.
     */
    suspend fun fetchAccounts(
        institutionId: String,
        accountIds: List<String>? = null
    ): Result<List<MPOBAccount>> {
        if (!needUpdate) {
            val cached = accountsCache[institutionId]
            if (cached != null) {
                logger.d(tag(this), "{fetchAccounts} returned accounts from cache, time until update: ${System.currentTimeMillis() - lastCacheTime}")
                return Result.success(cached)
            }
        }
        // Builds the key that fetchConnection looks up; the cache itself stays keyed by the bare
        // institutionId.
        val providerId = OnlineBankingUtils.providerUID(MPOBProvider.Source.Plaid, institutionId)
        val connection = connectionManager.fetchConnection(providerId).getOrElse {
            return Result.failure(it)
        }
        // Caching first and then reading back returns the type-filtered list, not the raw backend
        // one. A fetch of only some accounts is taken out again, so the cache holds whole lists.
        return backendManager.fetchPlaidAccounts(connection.id, accountIds).mapCatching { accounts ->
            cashPlaidAccounts(accounts, institutionId, connection.providerName)
            (if (accountIds.isNullOrEmpty()) accountsCache[institutionId] else accountsCache.remove(institutionId)) ?: emptyList()
        }
    }

    /**
     * Always calls the backend and never reads the cache, so balances come back current. Passing
     * connection skips the lookup through the connection manager.
     */
    suspend fun fetchAccountBalances(
        institutionId: String,
        connection: MPOBConnection? = null,
        accountIds: List<String>?
    ): Result<List<MPOBAccount>> {
        val providerId = OnlineBankingUtils.providerUID(MPOBProvider.Source.Plaid, institutionId)
        val conn = connection ?: connectionManager.fetchConnection(providerId).getOrElse {
            return Result.failure(it)
        }
        // Replaces the institution's cache entry; when only some accounts were asked for, the entry
        // is taken out again, so a later fetchAccounts asks the backend for all of them.
        return backendManager.fetchPlaidAccountWithBalances(conn.id, accountIds).mapCatching { accounts ->
            cashPlaidAccounts(accounts, institutionId, conn.providerName)
            (if (accountIds.isNullOrEmpty()) accountsCache[institutionId] else accountsCache.remove(institutionId)) ?: emptyList()
        }
    }

    @Deprecated("unused")
    fun cashLinkAccounts(linkAccounts: List<LinkAccount>, providerId: String, providerName: String) {
        accountsCache[providerId] = linkAccounts.mapNotNull { account ->
            if (account.subtype is LinkAccountSubtype.CREDIT || account.subtype is LinkAccountSubtype.DEPOSITORY) {
                MPOBAccount(account, providerId, providerName)
            } else {
                null
            }
        }
        lastCacheTime = System.currentTimeMillis()
    }

    /**
     * Replaces the entry rather than merging into it. Only types equal to "credit" or "depository"
     * (case-sensitive) are kept, so an institution with only loan accounts caches an empty list.
     * Callers pass the institution ID as providerId.
     */
    fun cashPlaidAccounts(plaidAccounts: List<PlaidAccount>, providerId: String, providerName: String) {
        accountsCache[providerId] = plaidAccounts.mapNotNull { account ->
            if (account.type == "credit" || account.type == "depository") {
                MPOBAccount(account, providerId, providerName)
            } else {
                null
            }
        }
        lastCacheTime = System.currentTimeMillis()
    }

    /**
     * For example, with lastCacheTime 1_000_000, reading at 1_250_000 gives 250_000, which is not
     * over 300_000, so the cache is used. At 1_300_001 the entry is stale.
     */
    private val needUpdate: Boolean
        get() = lastCacheTime == 0L || System.currentTimeMillis() - lastCacheTime > UPDATE_INTERVAL
}
