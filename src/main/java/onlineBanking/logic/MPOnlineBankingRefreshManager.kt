/*
 * Routes refresh requests for one online-banking provider connection to the refresh manager for
 * that provider's source. A provider UID is split into a source name and a source-specific UID.
 * Plaid gets the source UID and all account ids in one call, while Saltedge sources get one call
 * per account with the unsplit provider UID. The per-source managers are built lazily and kept for
 * the life of this instance. The nested factory supplies the injected dependencies, and the sealed
 * events are posted on the online-banking refresh channel.
 */
package onlineBanking.logic

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import javax.inject.Inject
import javax.inject.Singleton
import onlineBanking.logic.plaid.PlaidRefreshManager
import onlineBanking.logic.saltedge.SaltedgeRefreshManager
import onlineBanking.objects.MPOBProvider
import onlineBanking.objects.MPOBTransaction
import onlineBanking.utils.OnlineBankingUtils
import sync.logic.auth.IAWSSignInInfoProvider

@TagPrefix(prefix = "OnlineBanking")
open class MPOnlineBankingRefreshManager @Inject constructor(
    private val logger: ILogger,
    private val eventEmitter: IEventEmitter,
    private val balanceLogic: MPBalanceLogic,
    private val executor: IExecutor,
    private val accountSettingsProvider: IAccountSettingsProvider,
    bankingLogic: IMPOBLogic,
    accountProvider: IAWSSignInInfoProvider,
    onlineBalanceLogic: MPOnlineBankingBalanceLogic,
    onlineTransactionLogic: MPOnlineBankingTransactionLogic,
    factoryOnlineTransaction: MPOBTransaction.Factory,
    factorySaltedgeRefreshManager: SaltedgeRefreshManager.Factory
) {
    /**
     * Created only on first access, so an instance that only ever serves Plaid never builds this
     * manager; it captures the same bankingLogic given to the constructor.
     */
    private val saltedgeRefreshManager: SaltedgeRefreshManager by lazy {
        factorySaltedgeRefreshManager.create(bankingLogic)
    }

    /**
     * Built directly from the constructor's dependencies rather than through a factory; Kotlin's
     * default lazy mode is synchronized, so concurrent first calls still create a single instance.
     */
    private val plaidRefreshManager by lazy {
        PlaidRefreshManager(logger, eventEmitter, accountProvider, bankingLogic, balanceLogic, onlineBalanceLogic, onlineTransactionLogic, factoryOnlineTransaction, accountSettingsProvider, executor)
    }

    /**
     * Collects the account identifiers of every known balance whose provider id equals
     * providerUID; a null balances list counts as empty. Example: balances A and B under "x" and C
     * under "y" make refresh("x") pass A's and B's obAccountIdentifier. With no match, the refresh
     * still runs with an empty list.
     */
    fun refresh(providerUID: String) {
        logger.d(tag(this), "{refresh} providerUID=$providerUID")
        val accountIds = balanceLogic.balances.orEmpty().filter {it.uniqueProviderId() == providerUID }.map { it.obAccountIdentifier }
        refresh(providerUID, accountIds)
    }

    fun refresh(providerUID: String, accountId: String) {
        refresh(providerUID, listOf(accountId))
    }

    /**
     * An unsplittable UID only writes a debug log and refreshes nothing. With an empty account
     * list, Saltedge gets no call, but Plaid still gets one with the empty list.
     */
    private fun refresh(providerUID: String, accountIds: List<String>) {
        logger.d(tag(this), "{refresh} providerUID=$providerUID, accountId=$accountIds")
        val providerInfo = OnlineBankingUtils.splitUID(providerUID)
        if (providerInfo == null) {
            logger.d(tag(this), "ERROR: 2000")
            return
        }
        val sourceForName = OnlineBankingUtils.getSourceForName(providerInfo.first)
        val sourceUID = providerInfo.second
        when (sourceForName) {
            MPOBProvider.Source.Plaid -> plaidRefreshManager.refresh(sourceUID, accountIds)
            MPOBProvider.Source.Saltedge, MPOBProvider.Source.SaltedgePartners -> accountIds.forEach {
                saltedgeRefreshManager.refresh(providerUID, it)
            }
        }
    }

    /**
     * Handles a connection that was re-authorised. For Plaid, the work is handed to the Plaid
     * manager with the source UID. For Saltedge sources, only a ConnectionRefreshedByWeb event is
     * emitted with the full provider UID. The method is open, so subclasses can replace this
     * behaviour.
     */
    open fun onConnectionRefreshed(providerUID: String, onVersionNotSupported: () -> Unit) {
        val providerInfo = OnlineBankingUtils.splitUID(providerUID)
        if (providerInfo == null) {
            logger.d(tag(this), "ERROR: 2000")
            return
        }
        val sourceForName = OnlineBankingUtils.getSourceForName(providerInfo.first)
        val sourceUID = providerInfo.second
        when (sourceForName) {
            MPOBProvider.Source.Plaid -> plaidRefreshManager.onConnectionRefreshed(sourceUID)
            MPOBProvider.Source.Saltedge, MPOBProvider.Source.SaltedgePartners -> eventEmitter.pushEvent(RefreshEvent.ConnectionRefreshedByWeb(providerUID))
        }
    }

    /**
     * Holds the injected dependencies once so callers only supply the banking logic; although the
     * factory is a singleton, each create call returns a new manager with its own lazily built
     * sub-managers.
     */
    @Singleton
    class Factory @Inject constructor(
        private val logger: ILogger,
        private val eventEmitter: IEventEmitter,
        private val accountProvider: IAWSSignInInfoProvider,
        private val executor: IExecutor,
        private val accountSettingsProvider: IAccountSettingsProvider,
        private val balanceLogic: MPBalanceLogic,
        private val onlineBalanceLogic: MPOnlineBankingBalanceLogic,
        private val onlineTransactionLogic: MPOnlineBankingTransactionLogic,
        private val factoryOnlineTransaction: MPOBTransaction.Factory,
        private val factorySaltedgeRefreshManager: SaltedgeRefreshManager.Factory
    ) {

        fun create(
            onlineBankingLogic: MPOnlineBankingLogic
        ): MPOnlineBankingRefreshManager =
            MPOnlineBankingRefreshManager(logger, eventEmitter, balanceLogic, executor, accountSettingsProvider, onlineBankingLogic, accountProvider, onlineBalanceLogic, onlineTransactionLogic, factoryOnlineTransaction, factorySaltedgeRefreshManager)
    }

    /**
     * Every event carries the full provider UID and goes to OnlineBankingRefreshChannel; subtypes
     * holding one accountId describe a single account, and those holding accountIds describe a
     * batch.
     */
    sealed class RefreshEvent(open val providerUID: String) : MPEventBus.Event(MPEventBus.Channel.OnlineBankingRefreshChannel) {

        data class Waiting(override val providerUID: String, val accountId: String) : RefreshEvent(providerUID)

        data class Done(override val providerUID: String, val accountId: String) : RefreshEvent(providerUID)

        data class AccountRefreshFailed(override val providerUID: String, val accountId: String) : RefreshEvent(providerUID)

        data class AccountsRefreshFailed(override val providerUID: String, val accountIds: List<String>) : RefreshEvent(providerUID)

        data class NeedShowWebActivity(override val providerUID: String, val loadUrl: String) : RefreshEvent(providerUID)

        data class UpdateTransactions(override val providerUID: String, val accountId: String) : RefreshEvent(providerUID)

        data class UpdateConnection(override val providerUID: String, val accountIds: List<String>) : RefreshEvent(providerUID)

        data class UpdateBalances(override val providerUID: String, val accountIds: List<String>) : RefreshEvent(providerUID)

        data class ProviderRefreshFailed(override val providerUID: String) : RefreshEvent(providerUID)

        data class PartialDataDetected(override val providerUID: String) : RefreshEvent(providerUID)

        /**
         * Names one account of the provider through accountId, like Waiting, Done and
         * UpdateTransactions.
         */
        data class ImportTransactions(override val providerUID: String, val accountId: String) : RefreshEvent(providerUID)

        /**
         * Carries only the provider UID; this class emits it for Saltedge sources from
         * onConnectionRefreshed.
         */
        data class ConnectionRefreshedByWeb(override val providerUID: String) : RefreshEvent(providerUID)
    }
}
