/*
 * Routes online-banking account lookups to a Saltedge or Plaid account manager, picked from the
 * source named by the first part of a provider UID, and remaps local balances after a connection
 * is replaced. A UID that OnlineBankingUtils.splitUID cannot split becomes a failed Result with
 * InvalidProviderUIDException, not a throw. updateAccountIdsAfterConnectionRemoved builds on
 * fetchAccounts: it loads the remote accounts for the old UID, rewrites matching local balances
 * through balanceLogic and disables online banking for the remaining balances of that UID.
 * isAccountConnected reads the same local online balances together with the signed-in user.
 */
package onlineBanking.logic

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import onlineBanking.backend.MPOnlineBankingBackendManager
import onlineBanking.backend.objects.MPOBConnection
import onlineBanking.backend.requests.common.InvalidProviderUIDException
import onlineBanking.logic.plaid.PlaidAccountManager
import onlineBanking.logic.saltedge.SaltedgeAccountManager
import onlineBanking.objects.MPOBAccount
import onlineBanking.objects.MPOBProvider
import onlineBanking.utils.OnlineBankingUtils

import sync.logic.auth.IAWSSignInInfoProvider

@TagPrefix("OnlineBanking")
class MPOnlineBankingAccountManager(
    backendManager: MPOnlineBankingBackendManager,
    connectionManager: MPOnlineBankingConnectionManager,
    private val logger: ILogger,
    private val accountProvider: IAWSSignInInfoProvider,
    private val onlineBalanceLogic: MPOnlineBankingBalanceLogic,
    private val onlineTransactionLogic: MPOnlineBankingTransactionLogic,
    private val balanceLogic: MPBalanceLogic
): IConnectChecker {

    /**
     * Both sub-managers share the backend and connection managers passed in; only the Plaid one
     * also gets the logger.
     */
    private val saltedgeAccountManager = SaltedgeAccountManager(backendManager, connectionManager)
    private val plaidAccountManager = PlaidAccountManager(logger, backendManager, connectionManager)

    class AccountNotFoundException(val accountId: String): Exception("Account with id=$accountId is not connected!")

    suspend fun fetchAccount(
        accountId: String,
        providerUID: String,
        connection: MPOBConnection? = null,
    ): Result<MPOBAccount> {
        return OnlineBankingUtils.splitUID(providerUID)?.let { (bankCode, tokenId) ->
            val source = OnlineBankingUtils.getSourceForName(bankCode)
            when (source) {
                MPOBProvider.Source.Saltedge,
                MPOBProvider.Source.SaltedgePartners -> saltedgeAccountManager.fetchAccount(
                    providerUID = providerUID,
                    accountId = accountId,
                    connection = connection
                )
                // Plaid gets only the second part of the UID (its institution id), while Saltedge
                // gets the whole UID plus the optional connection.
                MPOBProvider.Source.Plaid -> plaidAccountManager.fetchAccount(
                    institutionId = tokenId,
                    accountId = accountId
                )
            }
        } ?: Result.failure(InvalidProviderUIDException(providerUID))
    }

    /**
     * Unlike fetchAccount, here the optional connection is forwarded only on the Plaid path, and
     * that path goes through fetchAccountBalances.
     */
    suspend fun fetchAccounts(
        accountIds: List<String>? = null,
        providerUID: String,
        connection: MPOBConnection? = null,
    ): Result<List<MPOBAccount>> {
        return OnlineBankingUtils.splitUID(providerUID)?.let { (bankCode, tokenId) ->
            val source = OnlineBankingUtils.getSourceForName(bankCode)
            when (source) {
                MPOBProvider.Source.Saltedge,
                MPOBProvider.Source.SaltedgePartners -> saltedgeAccountManager.fetchAccounts(
                    accountIds = accountIds,
                    providerUID = providerUID
                )
                MPOBProvider.Source.Plaid -> plaidAccountManager.fetchAccountBalances(
                    institutionId = tokenId,
                    accountIds = accountIds,
                    connection = connection
                )
            }
        } ?: Result.failure(InvalidProviderUIDException(providerUID))
    }

    /**
     * Remote accounts are fetched under the old UID, while the parts of the new UID are what get
     * written into the balances. A new UID that cannot be split fails before any fetch; a failed
     * fetch is passed back unchanged.
     */
    suspend fun updateAccountIdsAfterConnectionRemoved(oldProviderUID: String, newProviderUID: String): Result<Unit> {
        if (oldProviderUID != newProviderUID) {
            logger.d(tag(), "WARNING: reconnect to other account ($oldProviderUID -> $newProviderUID)")
        }
        // The second part of the new UID, named accountId here, becomes each matched balance's
        // obBankCode; the first part picks the source stored in obSource.
        OnlineBankingUtils.splitUID(newProviderUID)?.let { (sourceName, accountId) ->
            val source = OnlineBankingUtils.getSourceForName(sourceName)
            // The return inside let leaves the whole function with the fold's Result, so the elvis
            // branch runs only when splitUID gives null.
            return fetchAccounts(providerUID = oldProviderUID).fold(
                onSuccess = { remoteAccounts ->
                    val localBalances = onlineBalanceLogic.getOnlineBalances().toList()
                    val matched = mutableSetOf<String>()
                    localBalances.forEach { balance ->
                        remoteAccounts.find { it.name == balance.obAccountName &&
                                balance.uniqueProviderId() == oldProviderUID }?.let { account ->
                            balance.apply {
                                val oldAccountIdentifier = obAccountIdentifier
                                obAccountIdentifier = account.id
                                // A remote account without a created date gets Date(0), the epoch,
                                // instead of leaving the old value.
                                obCreatedDate = account.createdDate ?: Date(0)
                                obBankCode = accountId
                                obBankName = account.providerName
                                description = account.providerName
                                obSource = OnlineBankingUtils.getIdForSource(source)
                                balanceLogic.updateObject(balance)
                                // Recording the primary key keeps this balance out of the
                                // disabling pass below, which filters on the same old UID.
                                matched += primaryKey
                                // Inside apply the receiver is the balance, so the label makes the
                                // tag come from this manager rather than from the balance.
                                logger.d(this@MPOnlineBankingAccountManager.tag(), "{updateAccountIdsAfterConnectionRemoved} update ${balance.primaryKey} from $oldAccountIdentifier to ${account.id}")
                            }
                        }
                    }
                    // Для счетов, которые больше не существуют - отключаем онлайн подключение
                    localBalances
                        .filter { it.uniqueProviderId() == oldProviderUID && it.primaryKey !in matched }
                        .forEach {
                            // Balances matched to a remote account above keep their connection,
                            // also when the provider UID stays the same (a reconnect).
                            logger.d(tag(), "{updateAccountIdsAfterConnectionRemoved} disable online banking for ${it.primaryKey}")
                            // A balance reaches this point when it carries the old UID but no
                            // remote account with its obAccountName was found.
                            onlineBalanceLogic.disableOnlineBankingForBalance(
                                balance = it, onlineTransactionLogic = onlineTransactionLogic
                            )
                        }
                    Result.success(Unit)
                },
                onFailure = { throwable -> Result.failure(throwable) }
            )
        } ?: return Result.failure(InvalidProviderUIDException(newProviderUID))
    }

    @Deprecated("Only for Java support")
    fun updateAccountIdsAfterConnectionRemovedJava(oldProviderUID: String, newProviderUID: String) {
        // Runs on a fresh IO scope and returns at once; the Result of the suspend call is dropped,
        // so a Java caller sees neither completion nor failure.
        CoroutineScope(Dispatchers.IO).launch {
            updateAccountIdsAfterConnectionRemoved(oldProviderUID, newProviderUID)
        }
    }

    /**
     * Можно ли отобразить и отключить синхронизацию. Если нет - синхронизация этого счета принадлежит другому пользователю
     */
    override fun isAccountConnected(account: MPOBAccount): Boolean {
        // A balance counts only if its obBankCode equals the account's providerId and it belongs
        // to the signed-in user; obBankCode is the field filled from the second UID part above.
        val onlineBalances = onlineBalanceLogic.getOnlineBalances()
        // With no signed-in user the answer is false, whatever balances exist.
        val currentUser = accountProvider.currentUser ?: return false
        // Example: a balance with obBankCode "X", owner equal to the current userID and
        // obAccountIdentifier "a1" makes an account with providerId "X" and id "a1" connected; the
        // same balance under another owner gives false.
        return onlineBalances
            .filter { balance ->
                balance.obBankCode == account.providerId && balance.obAccountOwnerUserId == currentUser.userID
            }
            .map { it.obAccountIdentifier }
            .contains(account.id)
    }
}
