/*
 * Builds the online-banking managers lazily, picks the provider source for the user's region, and
 * reacts to data-manager events. Several managers are given this instance, so they can call back
 * into it. createOnlineBalances turns online accounts into local balances, each with an
 * opening-balance transaction and a refresh request. As an Observer, it runs event work on its own
 * IO coroutine scope. A "Global.Update" event makes the stored provider-to-connection ids match
 * the fetched connections, and an AWS user update logs banking info.
 */
package onlineBanking.logic

import android.content.Context
import android.text.TextUtils
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter
import com.jaltenia.moneyproandroid.logic.logs.MPLog
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettings
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Observable
import java.util.Observer
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import onlineBanking.backend.MPOnlineBankingBackendManager
import onlineBanking.backend.objects.MPOBConnection
import onlineBanking.backend.objects.OBSEConnection
import onlineBanking.objects.MPOBAccount
import onlineBanking.objects.MPOBProvider
import onlineBanking.utils.OnlineBankingUtils
import sync.logic.MPBackendManager
import sync.logic.MPSyncManager
import sync.logic.auth.IAWSSignInInfoProvider
import sync.logic.db.MPSyncProfileRecord
import sync.logic.db.MPSyncProfilesDatabase

/**
 * Each manager below is created on first access and then reused for the life of this singleton.
 */
@Singleton
@TagPrefix(prefix = "OnlineBanking")
class MPOnlineBankingLogic @Inject constructor(
    @ApplicationContext
    private val applicationContext: Context,
    private val log: MPLog,
    private val executor: IExecutor,
    private val eventEmitter: IEventEmitter,
    private val billingManager: MPBillingManager,
    private val syncProfilesDatabase: MPSyncProfilesDatabase,

    private val transactionLogic: MPTransactionLogic,
    private val onlineTransactionLogic: MPOnlineBankingTransactionLogic,
    private val onlineBalanceLogic: MPOnlineBankingBalanceLogic,
    private val awsAccountProvider: IAWSSignInInfoProvider,
    private val accountProvider: ICurrentAccountProvider,
    private val accountSettingsProvider: IAccountSettingsProvider,
    private val commonSettings: MPCommonSettings,
    private val factoryOnlineBankingRefreshManager: MPOnlineBankingRefreshManager.Factory,

    backendManager: MPBackendManager,
    balanceLogic: MPBalanceLogic,
    factoryConnection: MPOBConnection.Factory,
) : IMPOBLogic, Observer, IMPProviderRegion {

    companion object {
        /**
         * LOCAL_DATA_UPDATE is posted after sync, and only when reconciliation rewrote at least
         * one stored connection id.
         */
        object Events {
            const val LOCAL_DATA_UPDATE = "LocalDataUpdate"
        }
    }

    /**
     * backendManager is not kept as a property; only this lazy initializer captures it.
     */
    override val onlineBackendManager: MPOnlineBankingBackendManager by lazy {
        MPOnlineBankingBackendManager(log, applicationContext, backendManager)
    }

    override val refreshManager: MPOnlineBankingRefreshManager by lazy {
        factoryOnlineBankingRefreshManager.create(this)
    }

    override val providerManager: MPOnlineBankingProviderManager by lazy {
        MPOnlineBankingProviderManager(
            applicationContext, log, this, accountSettingsProvider, onlineBackendManager
        )
    }

    override val connectionManager: MPOnlineBankingConnectionManager by lazy {
        MPOnlineBankingConnectionManager(log, eventEmitter, this, accountSettingsProvider, factoryConnection)
    }

    /**
     * Touching accountManager first also forces onlineBackendManager and connectionManager to be
     * created.
     */
    override val accountManager: MPOnlineBankingAccountManager by lazy {
        MPOnlineBankingAccountManager(
            onlineBackendManager,
            connectionManager,
            log,
            awsAccountProvider,
            onlineBalanceLogic,
            onlineTransactionLogic,
            balanceLogic
        )
    }

    override val providerCacheManager: MPOBProviderCacheManager by lazy {
        MPOBProviderCacheManager(applicationContext, log, accountSettingsProvider)
    }

    // Settings override first, then billing country, then device locale; CA/US use Plaid, others Saltedge
    override fun getProviderForRegion(): MPOBProvider.Source {
        // A non-null settings value wins outright, so neither the billing country nor the locale
        // is consulted.
        val providerSourceForCountryFromSettings = commonSettings.providerSourceForRegion()
        if (providerSourceForCountryFromSettings != null) {
            log("ProviderForRegion: from settings = $providerSourceForCountryFromSettings")
            return providerSourceForCountryFromSettings
        }

        val countryCode = billingManager.countryCode
        // An empty billing country falls through to the first device locale. For example, a locale
        // of en_GB gives country "GB", which selects Saltedge.
        if (countryCode.isNotEmpty()) {
            log("ProviderForRegion: by billing country = $countryCode")
            return if (countryCode == "CA" || countryCode == "US") MPOBProvider.Source.Plaid else MPOBProvider.Source.Saltedge
        } else {
            val country = applicationContext.resources.configuration.locales.get(0).country
            log("ProviderForRegion: by locale = $country")
            return if (country == "CA" || country == "US") MPOBProvider.Source.Plaid else MPOBProvider.Source.Saltedge
        }
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later events still get
     * handled.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Accounts are handled one at a time and in list order: create the balance, add its opening
     * transaction, then refresh by UID and id. An empty list only writes the log line.
     */
    fun createOnlineBalances(obAccounts: List<MPOBAccount>) {
        log.d(tag(), "createOnlineBalances: ${obAccounts.size}")
        for (oBAccount in obAccounts) {
            val balance = onlineBalanceLogic.newObjectByOnlineAccount(oBAccount)
            transactionLogic.addOpenBalanceTransaction(balance)
            refreshManager.refresh(oBAccount.UID, oBAccount.id)
        }
    }

    /**
     * Reconciliation is skipped unless thisAccountOwnProfile is true, so a shared profile owned by
     * another user keeps its stored ids.
     */
    private suspend fun saveLocalDataForConnectionsIfNeeded() {
        if (!thisAccountOwnProfile()) return

        log.d(tag(), "saveLocalDataForConnectionsIfNeeded")

        val accountSettingsSource = accountSettingsProvider.secureStorage()
        var localDataChanged = false
        // If the fetch fails, the onSuccess block never runs, localDataChanged stays false and no
        // event is posted.
        connectionManager.fetchConnections().onSuccess { connections ->
            connections.forEach { fetchedConnection ->
                val connection = fetchedConnection as OBSEConnection
                val providerUID = OnlineBankingUtils.providerUID(connection)
                val connectionIdForProvider = accountSettingsSource.getConnectionIdForProvider(providerUID)!!
                // An empty or different stored id is replaced by the fetched one. For example,
                // stored "a" with fetched "b" logs "wrong" and writes "b".
                if (connectionIdForProvider.isEmpty() || connection.id != connectionIdForProvider) {
                    log.d(tag(), "detect ${if (connectionIdForProvider.isEmpty()) "missing" else "wrong"} connection id for provider ${connection.providerUID}")
                    accountSettingsSource.putConnectionIdForProviderUID(connection.id, providerUID)
                    localDataChanged = true
                }
            }
        }
        // At most one event is posted per run, however many providers were updated, and it is
        // deferred until after sync.
        if (localDataChanged)
            executor.executeEventAfterSync(MPDataManagerEvent(Events.LOCAL_DATA_UPDATE))
    }


    /**
     * Returns true when there is no profile, when its owner id is empty, or when the owner id is
     * NO_OWNER_ID. Otherwise it returns true only if the signed-in user's id matches the owner, so
     * a null current user gives false.
     */
    private fun thisAccountOwnProfile(): Boolean {
        val awsSignInInfo = awsAccountProvider.currentUser
        val account = accountProvider.current
        val profile = syncProfilesDatabase.getProfile(account.primaryKey)
        val ownerID = profile?.ownerID
        return if (!TextUtils.isEmpty(ownerID) && ownerID != MPSyncProfileRecord.NO_OWNER_ID) {
            awsSignInInfo?.userID == ownerID
        } else {
            true
        }
    }

    private fun log(msg: String) {
        log.d("OnlineBankingLogic", msg)
    }

    /**
     * Other events and arguments that are not an MPDataManagerEvent are ignored. Each matching
     * event starts its own coroutine, so repeated updates can run at the same time.
     */
    override fun update(observable: Observable?, arg: Any?) {
        val event = arg as? MPDataManagerEvent
        if (event != null) {
            if(event.isEvent("Global.Update")){
                scope.launch {
                    saveLocalDataForConnectionsIfNeeded()
                }
            }
            else if(event.isEvent(MPSyncManager.Events.AWSUserUpdateEvent)){
                scope.launch {
                    // this@MPOnlineBankingLogic passes the logic instance rather than the
                    // coroutine's receiver.
                    log.printBankingInfo(accountSettingsProvider.secureStorage(), billingManager, this@MPOnlineBankingLogic, onlineBalanceLogic)
                }
            }
        }
    }
}
