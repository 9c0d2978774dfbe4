/*
 * Coordinates cloud sync. It owns an MPSyncManager built from a factory and mirrors the manager's
 * enabled and in-progress state into StateFlows. Sharing, MFA, device and data-request calls are
 * forwarded to MPSyncRequestManager. Construction wires listeners that adjust the sync timer:
 * every sync item event sets the fire value one below TIMER_FIRE_VALUE, and switching the active
 * account resets the fire tick to zero. Server calls that change sharing also reset the tick when
 * they succeed. Callers can bracket batches of work with beginSyncOperationsGroup and
 * endSyncOperationsGroup, and canSync reports false between them.
 */
package sync.logic

import com.jaltenia.moneyproandroid.datamanager.MPAccount
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogic
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.base.MPLogicType
import com.jaltenia.moneyproandroid.datamanager.billing.MPCachedPurchase
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import com.jaltenia.moneyproandroid.datamanager.n.MPExecutionManager
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettings

import java.util.HashMap
import java.util.concurrent.CompletableFuture

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.future.future

import org.json.JSONObject

import sync.logic.MPSyncRequestManager.RequestApplySharingCodeResult
import sync.logic.MPSyncRequestManager.RequestCodeResult
import sync.logic.MPSyncRequestManager.RequestDevicesResult
import sync.logic.MPSyncRequestManager.RequestDisableMFAResult
import sync.logic.MPSyncRequestManager.RequestSharingCodeResult
import sync.logic.db.MPSyncDatabase
import sync.logic.db.MPSyncProfilesDatabase

@Singleton
class MPSyncLogic @Inject constructor(
    logger: ILogger,
    private val syncDatabase: MPSyncDatabase,
    private val syncItemEventsProvider: ISyncItemEventProvider,
    private val syncProfilesDatabase: MPSyncProfilesDatabase,
    private val executionManager: MPExecutionManager,
    internal val accountManager: MPAccountManager,
    dataManager: MPDataManager,
    internal val executor: IExecutor,
    private val syncRequestManager: MPSyncRequestManager,
    private val eventProvider: IEventProvider,
    private val syncPurchaseManager: MPSyncPurchaseManager,
    internal val backupManager: MPBackupManager,
    private val commonSettings: MPCommonSettings,
    factorySyncManager: MPSyncManager.Factory
) : MPBaseLogic(logger), ISyncInteractor, ISyncInfoProvider {

    override fun getLogicType(): MPLogicType = MPLogicType.LogicSync

    /**
     * Seeded from the persisted setting, so the flow holds the stored value before any
     * setSyncEnabled call; setSyncEnabled updates the flow and the setting together.
     */
    private var _isSyncEnabledFlow = MutableStateFlow(commonSettings.syncEnabled()) // sync status
    override val isSyncEnabledFlow: StateFlow<Boolean> = _isSyncEnabledFlow
    private var _isSyncNowFlow = MutableStateFlow(false)
    override val isSyncNowFlow: StateFlow<Boolean> = _isSyncNowFlow

    /**
     * Set only by beginSyncOperationsGroup from the wait-group result, cleared by
     * endSyncOperationsGroup, and read by canSync.
     */
    private var isSyncOperationsGroupStarted = false
    /**
     * The listener sets isSyncNowFlow to true when a sync iteration starts and false when it ends.
     * This object is passed to the factory as the manager's owner.
     */
    val syncManager: MPSyncManager = factorySyncManager.create(this, object : ISyncIterationListener {
        override fun iterationStart() {
            _isSyncNowFlow.value = true
        }
        override fun iterationEnd() {
            _isSyncNowFlow.value = false
        }
    }, dataManager, executor)
    /**
     * SupervisorJob keeps a failure in one collector launched in init from cancelling the other.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Initialization logic object.
     * Called immediately after creation logic object
     */
    init {
        log("{init}")
        // Property initializers declared above this block have already run, so syncManager and
        // scope exist here; cachedUsers, declared below, is assigned only after this block
        // finishes.
        syncManager.init()

        fillAccountsWithSharers(accountManager.accounts)

        scope.launch {
            // collectLatest cancels the previous handler on each new event; since the handler only
            // sets a value, every event leaves the fire value at TIMER_FIRE_VALUE - 1.
            syncItemEventsProvider.eventFlow.collectLatest {
                syncManager.setFireVal(MPSyncManager.TIMER_FIRE_VALUE - 1)
            }
        }
        scope.launch {
            eventProvider.subscribe(MPEventBus.Channel.AccountsEventChannel).collectLatest { event ->
                when (event) {
                    is MPAccountManager.Event.SetActiveEvent -> {
                        setFireTick(0)
                    }
                }
            }
        }
    }

    /**
     * Replaced by a fresh copy of the database users in updateCache after each operations group.
     */
    private var cachedUsers: HashMap<String, MPAWSUser?> = HashMap()
    override val isSyncEnabled: Boolean get() = _isSyncEnabledFlow.value
    fun getProfile(primaryKey: String): MPSharedProfile? = syncProfilesDatabase.getProfile(primaryKey)

    fun getCachedPurchases(): List<MPCachedPurchase?> = syncPurchaseManager.purchaseDB.getPurchases()

    /**
     * Suspends until the manager's SignOutHandler reports back and returns its value as given,
     * which may be null.
     */
    suspend fun signOut(): Boolean? = suspendCancellableCoroutine { c ->
        syncManager.signOut(object : MPSyncManager.SignOutHandler {
            override fun onComplete(b: Boolean?) {
                log("{signOut} onComplete $b")
                c.resume(b)
            }
        })
    }


    /**
     * Detaches the given user from the owner's shared profile
     */
    suspend fun detachUser(userID: String, userIDForDetach: String, ownerProfilePK: String): Boolean {
        // The server key joins the three IDs with dots; for example, userID u1, owner profile p9
        // and detached user u2 give "u1.p9.u2".
        val secondKey = "$userID.$ownerProfilePK.$userIDForDetach"
        val result = syncRequestManager.detachUser(secondKey)
        if (result) {
            // Local shared records are removed only after the server returns true; on false
            // nothing changes locally.
            syncProfilesDatabase.removeProfileShareds(userID, ownerProfilePK)
            setFireTick(0)
        }
        return result
    }

    suspend fun getSoftwareMfaRecoveryCode(): RequestCodeResult =
        syncRequestManager.getSoftwareMfaRecoveryCode()

    suspend fun disableSoftwareMfaWithRecoveryCode(
        email: String,
        recoveryCode: String,
        ): RequestDisableMFAResult =
        syncRequestManager.disableSoftwareMfa(email, recoveryCode)

    suspend fun applySharingCode(code: String): RequestApplySharingCodeResult {
        val result = syncRequestManager.applySharingCode(code)
        if (result is RequestApplySharingCodeResult.Success) {
            setFireTick(0)
        }
        return result
    }

    /**
     * Wraps applySharingCode for non-coroutine callers by running it in GlobalScope and returning
     * a CompletableFuture.
     */
    fun applySharingCodeAsync(code: String): CompletableFuture<RequestApplySharingCodeResult> =
        GlobalScope.future { applySharingCode(code) }

    suspend fun requestSharingCode(profileUID: String): RequestSharingCodeResult =
        syncRequestManager.requestSharingCode(profileUID)

    override fun setSyncEnabled(isEnabled: Boolean) {
        // Repeating the current value returns early, so no backup, setting write or manager call
        // happens.
        if (isEnabled == isSyncEnabled) {
            return
        }
        _isSyncEnabledFlow.value = isEnabled
        commonSettings.setSyncEnabled(isEnabled)

        // The flow and setting change on the caller's thread; the backup and the manager switch
        // run inside executeSafeSync.
        executor.executeSafeSync(object : MPDatabaseRunnable() {
            override fun run() {
                if (isEnabled) {
                    // runBlocking holds this runnable until the automatic backup of the current
                    // account completes, so the backup finishes before the manager is enabled.
                    runBlocking {
                        backupManager.saveBackup(accountManager.current, isAuto = true)
                    }
                }
                syncManager.setSyncEnabled(isEnabled)
                // When the runnable's result is non-null, it is handed to executeOnMainLoop after
                // the manager is switched.
                result?.apply { executor.executeOnMainLoop(this) }
            }
        })
    }

    override fun canSync(): Boolean {
        return !isSyncOperationsGroupStarted
    }

    override fun syncOnce() {
        fire()
    }

    override fun beginSyncOperationsGroup(): Boolean {
        log("{beginSyncOperationsGroup}")
        // With sync disabled, no wait group is started and the flag keeps its previous value.
        if (!isSyncEnabled) {
            return false
        }
        val startAsync = executionManager.beginWaitGroup()
        log("BeginWaitGroup = $startAsync, SyncEnabled = $isSyncEnabled")
        // The flag follows the wait-group result, so if beginWaitGroup returns false, canSync
        // stays true.
        isSyncOperationsGroupStarted = startAsync
        return startAsync
    }

    override fun endSyncOperationsGroup() {
        log("{endSyncOperationsGroup}")
        // endWaitGroup is called, and the flag reset, even if begin returned false or was never
        // called.
        executionManager.endWaitGroup()
        isSyncOperationsGroupStarted = false
        updateCache()
    }

    private fun updateCache() {
        cachedUsers = HashMap(syncDatabase.getUsers())
    }

    fun fillAccountsWithSharers(accounts: List<MPAccount>) {
        // Accounts without an entry in the map get null, which overwrites any earlier sharers.
        val profileSharersMap = syncProfilesDatabase.getProfilesMap()

        for (account in accounts) {
            account.shared = profileSharersMap[account.primaryKey]
        }
    }

    fun fire() {
        syncManager.fire()
    }

    fun setFireTick(value: Int) {
        syncManager.setFireTick(value)
    }

    suspend fun dsrPrepare(): JSONObject? {
        return dsrRequest("Copy_Prepare", null)
    }

    suspend fun dsrGet(requestId: String?): JSONObject? {
        return dsrRequest("Copy_Get", requestId)
    }

    suspend fun dsrDelete(): JSONObject? {
        return dsrRequest("Delete", null)
    }

    /**
     * Only dsrGet passes a non-null secretCode, which is its request ID.
     */
    private suspend fun dsrRequest(command: String, secretCode: String?): JSONObject? {
        val result = syncRequestManager.dsrRequest(command, secretCode)
        // The comparison ignores case, and a Delete command signs out locally with no handler
        // whatever the server returned.
        if ("Delete".equals(command, ignoreCase = true)) {
            syncManager.signOut(null)
        }
        return result
    }

    suspend fun fetchDevices(): RequestDevicesResult =
        syncRequestManager.getDevices()

    suspend fun deleteDevice(deviceId: String): RequestDevicesResult =
        syncRequestManager.deleteDevice(deviceId)
}
