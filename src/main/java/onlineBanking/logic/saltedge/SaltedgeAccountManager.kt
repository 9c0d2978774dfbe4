/*
 * Loads a provider's Saltedge bank accounts from the backend and wraps them as app account
 * objects, either as a filtered list or as one account. fetchAccounts splits the provider UID,
 * uses the given connection or fetches one by UID, asks the backend for that connection's
 * accounts, then filters and converts them. fetchAccount builds on it. Failures at each step come
 * back as Result failures.
 */
package onlineBanking.logic.saltedge

import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import onlineBanking.backend.MPOnlineBankingBackendManager
import onlineBanking.backend.objects.MPOBConnection
import onlineBanking.backend.requests.common.InvalidProviderUIDException
import onlineBanking.logic.MPOnlineBankingAccountManager
import onlineBanking.logic.MPOnlineBankingConnectionManager
import onlineBanking.objects.MPOBAccount
import onlineBanking.objects.MPOBProvider
import onlineBanking.utils.OnlineBankingUtils

@TagPrefix(prefix = "OnlineBanking")
class SaltedgeAccountManager(private val backendManager: MPOnlineBankingBackendManager,
                             private val connectionManager: MPOnlineBankingConnectionManager) {

    suspend fun fetchAccounts(accountIds: List<String>? = null,
                              providerUID: String,
                              connection: MPOBConnection? = null): Result<List<MPOBAccount>> {
        // Check UID
        val splittedUid = OnlineBankingUtils.splitUID(providerUID)
            ?: return Result.failure(InvalidProviderUIDException(providerUID))
        // The UID's first part picks the source, and only SaltedgePartners sets the backend's
        // partners flag. The second part becomes the provider name on each account.
        val source = OnlineBankingUtils.getSourceForName(splittedUid.first)
        val providerName = splittedUid.second

        // Fetch connection
        val con = connection ?: connectionManager.fetchConnection(providerUID)
            .getOrElse { return Result.failure(it) }

        // Get accounts from backend
        return backendManager.fetchSaltedgeAccounts(
            source == MPOBProvider.Source.SaltedgePartners,
            con.id
        ).mapCatching { accounts ->
            // Map accounts
            accounts
                .filter {
                    // A null accountIds keeps every account, while an empty list keeps none. For
                    // example, ids [a] against backend accounts a and b yields only a.
                    accountIds == null || accountIds.contains(it.id)
                }
                .map {
                    MPOBAccount(it, providerName, con.providerName, source)
                }
        }
    }

    suspend fun fetchAccount(accountId: String,
                             providerUID: String,
                             connection: MPOBConnection? = null): Result<MPOBAccount> {
        // Fetches every account of the connection unfiltered and picks the first with a matching
        // id. No match throws inside mapCatching, so it becomes an AccountNotFoundException
        // failure.
        return fetchAccounts(connection = connection, providerUID = providerUID)
            .mapCatching { accounts ->
                // Extract desired account
                accounts.firstOrNull { it.id == accountId }
                    ?: throw MPOnlineBankingAccountManager.AccountNotFoundException(
                        accountId
                    )
            }
    }
}
