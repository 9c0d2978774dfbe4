/*
 * Fetches online-banking accounts for a provider and keeps stored balances in step with them. A
 * provider UID is split into a source name and a provider id, and the source picks the route.
 * Saltedge sources first fetch the connection, then its accounts, and wrap each one as an
 * MPOBAccount. Plaid requests go to the Plaid manager. Results come back only through callbacks,
 * and the reconnect update rewrites and persists the matching balances before it reports
 * completion.
 */
package onlineBanking.logic.common

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import java.util.Date

import onlineBanking.backend.MPOnlineBankingBackendManager
import onlineBanking.backend.objects.MPOBConnection
import onlineBanking.backend.objects.SEAccount
import onlineBanking.logic.MPOnlineBankingBalanceLogic
import onlineBanking.logic.MPOnlineBankingTransactionLogic
import onlineBanking.logic.plaid.PlaidAccountManager
import onlineBanking.logic.saltedge.SEAccountManager
import onlineBanking.objects.MPOBAccount
import onlineBanking.objects.MPOBProvider
import onlineBanking.utils.OnlineBankingUtils

import sync.logic.auth.IAWSSignInInfoProvider

/**
 * Also answers IConnectChecker by checking whether an account is already linked to one of the
 * current user's stored balances.
 */
@TagPrefix(prefix = "OnlineBanking")
class MPOnlineBankingAccountManager(
        backendManager: MPOnlineBankingBackendManager,
        private val logger: ILogger,
        private val accountProvider: IAWSSignInInfoProvider,
        private val connectionManager: MPOnlineBankingConnectionManager,
        private val onlineBalanceLogic: MPOnlineBankingBalanceLogic,
        private val onlineTransactionLogic: MPOnlineBankingTransactionLogic,
        private val balanceLogic: MPBalanceLogic
) : IConnectChecker {

    /**
     * The backend manager is used only to build these two source-specific managers; the class
     * keeps no other reference to it.
     */
    private val saltedgeAccountManager = SEAccountManager(backendManager)
    private val plaidAccountManager = PlaidAccountManager(logger, backendManager, connectionManager)

    /**
     * Fetches every account for the provider and picks the one whose id equals accountId; if none
     * matches, it reports FailureAccountNotFound with that id.
     */
    fun fetchAccount(
            accountId: String,
            providerUID: String,
            callback: AccountCallback
    ) {
        fetchAccounts(
                providerUID,
                object : AccountsCallback {
                    override fun onSuccess(accounts: List<MPOBAccount>) {
                        val foundAccount = accounts.firstOrNull { it.id == accountId }
                        if (foundAccount == null) {
                            callback.onFailure(MPFailure.FailureAccountNotFound(accountId))
                        } else {
                            callback.onSuccess(foundAccount)
                        }
                    }

                    override fun onFailure(error: MPFailure) {
                        callback.onFailure(error)
                    }
                }
        )
    }

    /**
     * For Saltedge sources the accountIds list is not passed on, so every account of the
     * provider's connection is returned. For Plaid the ids go to fetchAccountBalances, which
     * fetches balances for just those accounts.
     */
    fun fetchAccounts(accountIds: List<String>, providerUID: String, callback: AccountsCallback) {
        // splitUID returning null means the UID cannot be parsed, so FailureInvalidUID is reported
        // and nothing is fetched.
        val uid = OnlineBankingUtils.splitUID(providerUID)
        if (uid == null) {
            callback.onFailure(MPFailure.FailureInvalidUID(providerUID))
            return
        }

        val source = OnlineBankingUtils.getSourceForName(uid.first)
        val providerId = uid.second

        // Because this when is used as an expression, it must cover every source value for the
        // code to compile.
        return when (source) {
            MPOBProvider.Source.Saltedge,
            MPOBProvider.Source.SaltedgePartners,
            -> fetchAccounts(
                    providerUID,
                    object : AccountsCallback {
                        override fun onSuccess(accounts: List<MPOBAccount>) {
                            callback.onSuccess(accounts)
                        }

                        override fun onFailure(error: MPFailure) {
                            callback.onFailure(error)
                        }
                    }
            )

            MPOBProvider.Source.Plaid -> plaidAccountManager.fetchAccountBalances(
                    providerId,
                    accountIds,
                    object : PlaidAccountManager.FetchAccountsCallback {
                        override fun onSuccess(accounts: List<MPOBAccount>) {
                            callback.onSuccess(accounts)
                        }

                        override fun onFailure(error: MPFailure) {
                            callback.onFailure(error)
                        }
                    }
            )
        }
    }

    /**
     * Saltedge takes two async steps: fetch the connection for the UID, then fetch that
     * connection's accounts by its id. A failure at either step is passed straight to the caller's
     * callback.
     */
    fun fetchAccounts(
            providerUID: String,
            callback: AccountsCallback,
    ) {
        val uid = OnlineBankingUtils.splitUID(providerUID)
        if (uid == null) {
            callback.onFailure(MPFailure.FailureInvalidUID(providerUID))
            return
        }

        val source = OnlineBankingUtils.getSourceForName(uid.first)
        val providerId = uid.second

        when (source) {
            MPOBProvider.Source.Saltedge, MPOBProvider.Source.SaltedgePartners -> {
                connectionManager.fetchConnection(
                        providerUID,
                        object : MPOnlineBankingConnectionManager.FetchConnectionCallback {
                            override fun onFetched(connection: MPOBConnection) {
                                saltedgeAccountManager.fetchAccounts(
                                        source = source,
                                        connectionId = connection.id,
                                        callback = object : SEAccountManager.AllAccountsCallback {
                                            override fun onFetched(accounts: List<SEAccount>, connectionId: String) {
                                                callback.onSuccess(
                                                        accounts.map {
                                                            // Each account gets the provider id parsed from the
                                                            // UID, but the provider name and source come from
                                                            // the fetched connection.
                                                            MPOBAccount(
                                                                    seAccount = it,
                                                                    providerId = providerId,
                                                                    providerName = connection.providerName,
                                                                    source = connection.source
                                                            )
                                                        }
                                                )
                                            }

                                            override fun onFailure(error: MPFailure) {
                                                callback.onFailure(error)
                                            }
                                        }
                                )
                            }

                            override fun onFailure(error: MPFailure) {
                                callback.onFailure(error)
                            }
                        }
                )

            }

            // Plaid needs only the provider id; the Plaid manager returns ready-made MPOBAccount
            // objects.
            MPOBProvider.Source.Plaid -> {
                plaidAccountManager.fetchAccounts(
                        providerId = providerId,
                        callback = object : PlaidAccountManager.FetchAccountsCallback {
                            override fun onSuccess(accounts: List<MPOBAccount>) {
                                callback.onSuccess(accounts)
                            }

                            override fun onFailure(error: MPFailure) {
                                callback.onFailure(error)
                            }
                        }
                )
            }
        }
    }

    /**
     * Accounts are fetched under the old UID and matched to stored balances by account name.
     * Matching balances are re-pointed to the fetched account ids and to the bank code and source
     * from the new UID. Balances of the old provider whose name matches no fetched account have
     * online banking disabled.
     */
    fun updateAccountIdsAfterHandleRemovedConnection(
            oldProviderUID: String,
            newProviderUID: String,
            callback: UpdateIdsCallback?,
    ) {

        // A differing UID is only logged; processing continues the same way.
        if (oldProviderUID != newProviderUID) {
            logger.d(tag(this), "WARNING: reconnect to other account ($oldProviderUID -> $newProviderUID)")
        }

        return fetchAccounts(
                oldProviderUID,
                object : AccountsCallback {
                    override fun onSuccess(accounts: List<MPOBAccount>) {
                        // The list is copied, so the loops below iterate a fixed snapshot of the
                        // balances returned at this point.
                        val onlineBalances = ArrayList(onlineBalanceLogic.getOnlineBalances())
                        
                        val newProviderIdSource = OnlineBankingUtils.splitUID(newProviderUID)
                        if (newProviderIdSource == null) {
                            logger.d(tag(this), "ERROR: 2000")
                            return
                        }

                        val source = OnlineBankingUtils.getSourceForName(newProviderIdSource.first)
                        val bankCode = newProviderIdSource.second

                        // A balance matches when its account name equals the fetched account's
                        // name and its unique provider id equals the old UID. If two fetched
                        // accounts share a name, the balance is updated once for each, and the
                        // later one in the list wins.
                        for (newOnlineAccount in accounts) {
                            for (dbBalance in onlineBalances) {
                                if (dbBalance.obAccountName == newOnlineAccount.name && dbBalance.uniqueProviderId() == oldProviderUID) {
                                    // Example: a balance named "Checking" with identifier "a1"
                                    // under the old UID, and a fetched account "Checking" with id
                                    // "a2", ends up with identifier "a2".
                                    val oldAccountIdentifier = dbBalance.obAccountIdentifier
                                    dbBalance.obAccountIdentifier = newOnlineAccount.id
                                    // A missing creation date falls back to the epoch.
                                    dbBalance.obCreatedDate = newOnlineAccount.createdDate ?: Date(0)

                                    // The bank code and source come from the new UID, while the
                                    // bank name and description both take the fetched account's
                                    // provider name.
                                    dbBalance.obBankCode = bankCode
                                    dbBalance.obBankName = newOnlineAccount.providerName
                                    dbBalance.description = newOnlineAccount.providerName

                                    dbBalance.obSource = OnlineBankingUtils.getIdForSource(source)

                                    // Each changed balance is saved at once, inside the loop,
                                    // rather than in one batch at the end.
                                    balanceLogic.updateObject(dbBalance)

                                    logger.d(tag(this), "updateAccountIdsAfterHandleRemovedConnection: " +
                                            "\nupdate ${dbBalance.primaryKey} from $oldAccountIdentifier to ${newOnlineAccount.id}$")
                                }
                            }
                        }
                        // This runs after the update loop and tests balances by name against every
                        // fetched account, so only old-provider balances with no same-named online
                        // account are disabled.
                        for (dbBalance in onlineBalances.filter { it.uniqueProviderId() == oldProviderUID && accounts.none { account -> account.name == it.obAccountName } }) {
                            logger.d(tag(this), "disable online banking for ${dbBalance.primaryKey}")
                            onlineBalanceLogic.disableOnlineBankingForBalance(dbBalance, onlineTransactionLogic)
                        }

                        // The callback is optional; a null callback means the work still runs but
                        // nobody is notified.
                        callback?.onCompleted()
                    }

                    override fun onFailure(error: MPFailure) {
                        logger.d(tag(this), "ERROR: updateAccountIdsAfterHandleRemovedConnection failed")
                        callback?.onFailure(error)
                    }

                }
        )
    }

    /**
     * Collects the account identifiers of stored balances whose bank code equals the account's
     * provider id and whose owner is the signed-in user, then checks whether the account's id is
     * among them. With no signed-in user the result is false. Example: balances for provider "p"
     * with identifiers "a1" and "a2" make account "a2" of provider "p" connected.
     */
    override fun isAccountConnected(account: MPOBAccount): Boolean {
        val balances = onlineBalanceLogic.getOnlineBalances()
        val connectedAccounts = ArrayList<String?>()
        val currentUser = accountProvider.currentUser ?: return false
        balances.forEach {
            if (it.obBankCode == account.providerId && it.obAccountOwnerUserId == currentUser.userID) {
                connectedAccounts.add(it.obAccountIdentifier)
            }
        }
        return connectedAccounts.contains(account.id)
    }

    /**
     * Receives the accounts of one provider, or the failure from whichever step failed.
     */
    interface AccountsCallback {
        fun onSuccess(accounts: List<MPOBAccount>)
        fun onFailure(error: MPFailure)
    }

    /**
     * Receives the single account fetchAccount searched for, or the failure.
     */
    interface AccountCallback {
        fun onSuccess(account: MPOBAccount)
        fun onFailure(error: MPFailure)
    }

    /**
     * Receives the end of the reconnect update, or the failure of its account fetch.
     */
    interface UpdateIdsCallback {
        fun onCompleted()

        fun onFailure(error: MPFailure)
    }
}
