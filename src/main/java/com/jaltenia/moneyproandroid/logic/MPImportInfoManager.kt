/*
 * Tracks an import status for each balance, keyed by the balance's primary key, and publishes the
 * statuses as a state flow. Two coroutines started at construction rebuild the whole map: one when
 * the balance list flow emits a non-null list, one when any event arrives on the balances channel.
 * Each rebuild reads the database in one read-only block and then replaces the flow's value.
 */
package com.jaltenia.moneyproandroid.logic

import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.logic.IBalancesProvider
import com.jaltenia.moneyproandroid.datamanager.logic.MPOfxBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Singleton
class MPImportInfoManager @Inject constructor(
    private val executor: IExecutor,
    private val eventProvider: IEventProvider,
    private val balanceProvider: IBalancesProvider,
    private val ofxBalanceLogic: MPOfxBalanceLogic
) : IImportInfoProvider {

    private val _importInfoFlow = MutableStateFlow(hashMapOf<String, MPImportInfoManager.ImportInfo>())
    override val importInfoFlow: StateFlow<HashMap<String, MPImportInfoManager.ImportInfo>> = _importInfoFlow

    /**
     * SupervisorJob keeps a failure in one collector from cancelling the other.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    init {
        scope.launch {
            // collectLatest cancels an unfinished rebuild when a newer list arrives.
            balanceProvider.balancesFlow.collectLatest {
                it?.let {
                    updateImportInfo(it)
                }
            }
        }

        scope.launch {
            // The event payload is ignored; the provider's current balances are used instead.
            eventProvider.subscribe(MPEventBus.Channel.BalancesEventChannel).collectLatest { notify ->
                balanceProvider.balances?.let {
                    updateImportInfo(it)
                }
            }
        }
    }

    private suspend fun updateImportInfo(balances: List<MPBalance>) {
        val importInfo = hashMapOf<String, ImportInfo>()

        executor.withDatabaseReadOnly { database ->
            balances.forEach { balance ->
                val lastImportDate = balance.getLastImportDate(database)
                val ofxBalance = ofxBalanceLogic.getObjectByBalancePrimaryKey(balance.primaryKey, database)

                // Error needs an OFX record whose balance differs from the sum and whose date is
                // set and nonzero; a null date counts as 0, so it never yields Error.
                if (ofxBalance != null &&
                    !MPUtils.fequal(ofxBalance.ofxBalance, balance.sum) &&
                    (ofxBalance.ofxBalanceDate?.time ?: 0L) != 0L) {
                    importInfo[balance.primaryKey] = ImportInfo.Error
                } else if (lastImportDate !== null && lastImportDate.time != 0L) {
                    importInfo[balance.primaryKey] = ImportInfo.Info
                }
            }
        }

        // A new map is assigned, but StateFlow skips emitting when it equals the previous one.
        _importInfoFlow.value = importInfo
    }

    sealed class ImportInfo {
        data object Error : ImportInfo()
        data object Info : ImportInfo()
    }
}
