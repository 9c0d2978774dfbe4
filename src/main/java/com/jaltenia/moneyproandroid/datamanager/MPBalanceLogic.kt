/*
 * Singleton balance logic that adds online-banking handling to the base class and clears stored
 * online-banking user ids after backup activity or a user update. Two paths lead to that same
 * clearUserIdsIfNeeded call: a coroutine that collects the event bus backup channel, and the
 * observer update callback, which checks the event inside a database runnable on the executor. The
 * online balance logic is created from its factory with this object before the init block runs, so
 * the collector always finds it assigned.
 */
package com.jaltenia.moneyproandroid.datamanager

import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider
import com.jaltenia.moneyproandroid.datamanager.logic.MPBalanceLogicBase
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import java.util.Observable
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import onlineBanking.logic.MPOnlineBankingBalanceLogic
import sync.logic.MPSyncManager

@Singleton
class MPBalanceLogic @Inject constructor(
    logger: ILogger,
    eventEmitter: IEventEmitter,
    eventProvider: IEventProvider,
    syncHelper: MPSyncHelper,
    executionManager: IExecutor,
    observeManager: IMPObserverConnector,
    dataManager: MPDataManager,
    backupManager: MPBackupManager,
    accountProvider: ICurrentAccountProvider,
    factoryBalance: MPBalance.Factory,
    factoryTransaction: MPTransaction.Factory,
    factoryOnlineBalanceLogic: MPOnlineBankingBalanceLogic.Factory
) : MPBalanceLogicBase(executionManager, observeManager, dataManager, logger, eventEmitter, eventProvider, syncHelper,
    backupManager, accountProvider, factoryBalance, factoryTransaction) {
    /**
     * Kotlin runs property initializers and init blocks in source order, so this must stay above
     * the init block that uses it.
     */
    val onlineBalanceLogic =  factoryOnlineBalanceLogic.create(this)

    init {
        scope.launch {
            // collectLatest cancels a clear that is still running when a newer backup event
            // arrives, and the collection lives as long as the scope.
            eventProvider.subscribe(MPEventBus.Channel.BackupChannel).collectLatest {
                onlineBalanceLogic.clearUserIdsIfNeeded()
            }
        }
    }

    override fun update(observable: Observable?, data: Any?) {
        // A null payload returns at once; a non-null payload of another type makes this cast
        // throw.
        val event: MPDataManagerEvent? = data as MPDataManagerEvent?
        if (event == null) return
        executor.execute(object : MPDatabaseRunnable() {
            override fun run() {
                // Only a user-update event or a backup-restore event clears the ids; every other
                // event leaves the runnable with no work.
                if (event.isEvent(MPSyncManager.Events.AWSUserUpdateEvent)
                    || event.isEvent(MPSyncManager.Events.BackupRestore)
                ) {
                    onlineBalanceLogic.clearUserIdsIfNeeded()
                }
            }
        })
    }
}
