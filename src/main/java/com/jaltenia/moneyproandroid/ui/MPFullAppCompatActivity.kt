/*
 * Base activity that turns data-manager and sync events into UI prompts and starts a background
 * sync of store purchases. Its dependencies come from Hilt field injection. onCreate first builds
 * the observer, then registers it through the connector, then launches the purchase sync on the IO
 * dispatcher. A failed transaction load is routed into showLoadTransactionProgressDialog, which
 * wraps a progress dialog in a wait transaction run by the executor. The three public
 * showSubscriptionDialog overloads all lead into one private method that records the shown state
 * and opens the subscription dialog on the main loop.
 */
package com.jaltenia.moneyproandroid.ui

import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.jaltenia.moneyproandroid.billing.BillingSettingUtils
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent
import com.jaltenia.moneyproandroid.datamanager.n.MPUIManagerBase
import com.jaltenia.moneyproandroid.datamanager.n.ui.MPOperationProgressDialog
import com.jaltenia.moneyproandroid.ui.billing.SubscriptionsDialogFragment

import dagger.hilt.android.AndroidEntryPoint

import java.util.Observable
import java.util.Observer

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import sync.events.MPSyncEventDevicesLimit
import sync.events.MPSyncEventProfileDelete
import sync.logic.MPSyncLogic
import sync.logic.MPSyncManager
import sync.logic.MPSyncWaitTransaction
import sync.logic.auth.IAWSSignInInfoProvider

@AndroidEntryPoint
abstract class MPFullAppCompatActivity : Hilt_MPFullAppCompatActivity() {

    @Inject
    lateinit var dataManager: MPDataManager
    @Inject
    lateinit var executor: IExecutor
    @Inject
    lateinit var connector: IMPObserverConnector
    @Inject
    lateinit var awsAccountProvider: IAWSSignInInfoProvider
    @Inject
    lateinit var billingSettingUtils: BillingSettingUtils
    @Inject
    lateinit var syncLogic: MPSyncLogic

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The event arrives as the Observer's arg, and a null arg returns early. The when takes
        // the first branch whose isEvent check matches and silently ignores any other event.
        dataManagerObserver = Observer { _: Observable?, arg: Any? ->
            val event = arg as MPDataManagerEvent? ?: return@Observer
            when {
                event.isEvent(MPSyncManager.Events.AWSProfileRestore) -> {
                    showSyncMessageRestoreBackup()
                }
                event.isEvent(MPSyncManager.Events.AWSProfileDelete) -> {
                    // The cast to the concrete event class comes only after isEvent has matched
                    // this event type.
                    val eventProfileDelete = (event as MPSyncEventProfileDelete)
                    showSyncMessageDeleteProfile(eventProfileDelete.profileName, eventProfileDelete.profileIsActive)
                }
                event.isEvent(MPSyncManager.Events.AWSSignInLimitDevicesPerUser) -> {
                    val continuation = (event as MPSyncEventDevicesLimit).continuation
                    showSyncMessageDeviceLimitPerUser(continuation.devicesLimit, continuation.devicesActual)
                }
                event.isEvent(MPUIManagerBase.Events.LoadAccountFailed) -> {
                    showSyncMessageAccountLoadVersionError()
                }
                event.isEvent(MPUIManagerBase.Events.LoadTransactionFailed) -> {
                    // The event's object payload is taken as the key of the transaction that
                    // failed to load.
                    showLoadTransactionProgressDialog(event.`object` as MPTransaction.Key, "")
                }
            }
        }

        // The connector is called only after dataManagerObserver is assigned, so the registered
        // observer is never an unset reference.
        connector.connect(null, dataManagerObserver, true)

        // The IO dispatcher keeps the store purchase query off the main thread, so onCreate
        // returns without waiting for it.
        CoroutineScope(Dispatchers.IO).launch {
            billingManager.syncPurchasesFromStore()
        }
    }

    override fun showLoadTransactionProgressDialog(transactionKey: MPTransaction.Key, profilePrimaryKey: String) {
        val progressDialog = MPOperationProgressDialog(this)
        // The wait transaction shows the progress dialog while the transaction is being loaded.
        val waitTransaction = MPSyncWaitTransaction(
            transactionKey,
            profilePrimaryKey,
            progressDialog,
            logger,
            executor,
            syncLogic
        )

        executor.executeUsingWaitGroup(waitTransaction)
    }

    /**
     * These overloads only fill in defaults: isAds becomes false and source becomes null. For
     * example, showSubscriptionDialog(fm, type, bundle) becomes showSubscriptionDialog(fm, type,
     * false, bundle).
     */
    fun showSubscriptionDialog(manager: FragmentManager, unlockType: Int) {
        showSubscriptionDialog(manager, unlockType, false, null)
    }

    fun showSubscriptionDialog(manager: FragmentManager, unlockType: Int, isAds: Boolean) {
        showSubscriptionDialog(manager, unlockType, isAds, null)
    }

    fun showSubscriptionDialog(manager: FragmentManager, unlockType: Int, bundle: Bundle?) {
        showSubscriptionDialog(manager, unlockType, false, bundle)
    }

    private fun showSubscriptionDialog(
        fragmentHandler: FragmentManager,
        unlockType: Int,
        isAds: Boolean,
        source: Bundle?
    ) {
        // The shown state is recorded right away, before the dialog is built and before the posted
        // show actually runs.
        billingSettingUtils.setShowedState()
        val dialogFragment = SubscriptionsDialogFragment()
        val args = Bundle()
        args.putInt("SubscriptionsDialogFragment.UnlockType", unlockType)
        args.putBoolean("SubscriptionsDialogFragment.IsAds", isAds)
        // A null source is stored as is, so the fragment gets a null Bundle under this key.
        args.putBundle("SubscriptionsDialogFragment.Source", source)
        // Values passed as fragment arguments are kept by the fragment when Android recreates it,
        // unlike constructor parameters.
        dialogFragment.arguments = args
        // FragmentManager transactions must run on the main thread, so the show is posted through
        // the executor and callers can use any thread.
        executor.executeOnMainLoop {
            dialogFragment.show(fragmentHandler, "SubscriptionsDialogFragment")
        }
    }
}
