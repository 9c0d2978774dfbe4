/*
 * Backs a screen that lists balances in sections by balance kind, so the user can pick one or
 * several and return them to the caller, or switch into edit mode to reorder, create, edit, hide
 * or delete them. Two collectors, one on the balances event channel and one on balancesFlow,
 * rebuild the section map through updateBalances. The UI observes balancesMap, selectedIds,
 * isEditMode and activityStartEvents. Drag reordering only swaps items in the in-memory map, and
 * saveEditing writes the new positions back as index numbers when edit mode is left.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceListActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettings
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.converters.BalanceConverter
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance.BalancesPageViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Collections
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import onlineBanking.logic.MPOnlineBankingBalanceLogic
import onlineBanking.logic.MPOnlineBankingTransactionLogic

/**
 * balanceIds is the initial selection, balanceType picks which balance kinds are shown and offered
 * for creation, and multiSelect decides whether a tap toggles the selection or returns at once.
 */
class BalanceListScreenModel @AssistedInject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val eventProvider: IEventProvider,
    private val formatter: MPNumberFormatter,
    private val commonSettings: MPCommonSettings,
    private val balanceConverter: BalanceConverter,
    internal val balanceLogic: MPBalanceLogic,
    private val transactionLogic: MPTransactionLogic,
    private val onlineBalanceLogic: MPOnlineBankingBalanceLogic,
    private val onlineTransactionLogic: MPOnlineBankingTransactionLogic,
    @Assisted("balanceIds") private val balanceIds: Array<String>,
    @Assisted("balanceType") private val balanceType: Int,
    @Assisted("excludeOnlineBalances") private val excludeOnlineBalances: Boolean,
    @Assisted("multiSelect") private val multiSelect: Boolean,
    @Assisted("title") val title: String?,
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    /**
     * The flow has no replay or buffer, so an event emitted while nothing collects it is dropped.
     */
    private val _activityStartEvents = MutableSharedFlow<Event>()
    val activityStartEvents: SharedFlow<Event> = _activityStartEvents

    private var _isEditMode = MutableLiveData(false)
    val isEditMode: LiveData<Boolean> = _isEditMode
    /**
     * Duplicate ids in the initial array collapse into one entry.
     */
    private var _selectedIds = MutableLiveData(balanceIds.toSet())
    val selectedIds: LiveData<Set<String>> = _selectedIds

    /**
     * Null means no balance list is available, while an empty map means none matched the mode;
     * only kinds with at least one balance get a key.
     */
    internal var _balancesMap = MutableStateFlow<Map<Int, List<Balance>>?>(null)
    val balancesMap: StateFlow<Map<Int, List<Balance>>?> = _balancesMap

    init {
        // Any event on the channel rereads balanceLogic.balances, and collectLatest cancels a
        // rebuild still running when a newer event arrives.
        viewModelScope.launch {
            eventProvider.subscribe(MPEventBus.Channel.BalancesEventChannel).collectLatest {
                val balances = balanceLogic.balances ?: run {
                    _balancesMap.value = null
                    return@collectLatest
                }
                updateBalances(balances)
            }
        }

        viewModelScope.launch {
            balanceLogic.balancesFlow.collectLatest { list ->
                val balances = list ?: run {
                    _balancesMap.value = null
                    return@collectLatest
                }
                updateBalances(balances)
            }
        }
    }

    /**
     * The back swipe only acts in edit mode, where it leaves edit mode and persists the current
     * order.
     */
    fun onBackSwipe() {
        if (isEditMode.value == true) {
            _isEditMode.value = false
            saveEditing()
        }
    }

    fun onLeftButtonClick() {
        if (_isEditMode.value == true) {
            // Balance kinds offered for creation in this list mode
            val balanceTypes = when (balanceType) {
                0 -> {
                    setOf(0, 1)
                }

                2 -> {
                    setOf(1, 3)
                }

                4 -> {
                    setOf(0, 2)
                }

                5 -> {
                    setOf(1, 3)
                }

                else -> null
            }
            // For modes 1, 3 and any other value the set is null.
            viewModelScope.launch { _activityStartEvents.emit(Event.ShowCreateBalanceBottomSheetDialog(balanceTypes)) }
        } else {
            // Outside edit mode, this button returns the current selection.
            finishWithResult()
        }
    }

    fun onRightButtonClick() {
        // editMode holds the old value, so saving runs only on the switch from edit mode to normal
        // mode, after the flag is already false.
        val editMode = _isEditMode.value ?: false
        _isEditMode.value = !editMode
        if (editMode) saveEditing()
    }

    fun onBalanceClick(balanceId: String) {
        if (_isEditMode.value == true) {
            viewModelScope.launch { _activityStartEvents.emit(Event.ToEditBalanceActivity(balanceId)) }
        } else {
            if (multiSelect) {
                // Copying into a new sorted set gives LiveData a fresh instance, and the ids end
                // up in string order.
                val ids = (_selectedIds.value ?: emptySet()).toSortedSet()
                if (ids.contains(balanceId)) {
                    ids.remove(balanceId)
                } else {
                    ids.add(balanceId)
                }
                _selectedIds.value = ids
            } else {
                // Single-select replaces the selection and waits 300 ms before finishing; the new
                // selection is published during that wait.
                _selectedIds.value = setOf(balanceId)
                viewModelScope.launch {
                    delay(300)
                    finishWithResult()
                }
            }
        }
    }

    /**
     * Unknown ids are ignored. Online banking is disabled before the balance is deleted, and
     * restoreTransactionTypes runs after the delete.
     */
    fun onDeleteBalanceClick(balanceId: String) {
        val balance = balanceLogic.getObject(balanceId) ?: return
        if (balance.isOBAccount) {
            onlineBalanceLogic.disableOnlineBankingForBalance(balance, onlineTransactionLogic)
        }
        balanceLogic.deleteObject(balance)
        transactionLogic.restoreTransactionTypes(balance)
    }

    fun onHideBalanceClick(balanceId: String) {
        val balance = balanceLogic.getObject(balanceId) ?: return
        balance.hideObject()
        balanceLogic.updateObject(balance)
    }

    /**
     * Exchanges the two positions rather than moving one item: in [A, B, C], from 0 to 2 gives [C,
     * B, A]. Nothing is persisted until saveEditing runs.
     */
    fun handleItemReplace(section: Int, from: Int, to: Int) {
        val balancesMap = _balancesMap.value ?: return

        val balances = balancesMap[section]?.toMutableList() ?: return
        // Out-of-range indices are reported to Crashlytics and the swap is skipped.
        if (from < 0 || from >= balances.size || to < 0 || to >= balances.size) {
            FirebaseCrashlytics.getInstance().recordException(
                BalancesPageViewModel.SwapBalancesException(from, to),
            )
            return
        }
        if (from == to) return

        Collections.swap(balances, from, to)

        val mutableMap = balancesMap.toMutableMap()
        mutableMap[section] = balances
        // Assigning a new map makes the StateFlow emit the reordered section.
        _balancesMap.value = mutableMap
    }

    fun formatSum(sum: Double) = formatter.formatAmountNew(
        sum,
        commonSettings.alwaysDisplayDecimalPartForBalance(),
    )

    private suspend fun updateBalances(allBalances: List<MPBalance>) {
        // Balance kinds shown (as sections) for this list mode
        val balanceTypes = when (balanceType) {
            0 -> {
                setOf(0, 1)
            }

            1 -> {
                setOf(2)
            }

            2 -> {
                setOf(1, 3)
            }

            3 -> {
                setOf(0, 1, 2, 3)
            }

            4 -> {
                setOf(0, 2)
            }

            5 -> {
                setOf(1, 3)
            }

            else -> emptySet()
        }

        // With excludeOnlineBalances set, online banking accounts are dropped before grouping.
        val balances = allBalances.asSequence()
            .filter { !excludeOnlineBalances || !it.isOBAccount }
            .toList()
        val balancesMap = mutableMapOf<Int, List<Balance>>()

        // Within each kind, visible balances come before hidden ones (false sorts first), then by
        // indexNumber. For example, mode 0 with only kind-0 balances yields a map with key 0
        // alone.
        for (type in balanceTypes) {
            balances.asSequence()
                .filter { it.balanceType == type }
                .sortedWith(compareBy({ it.isHidden }, { it.indexNumber }))
                .toList()
                .takeIf { it.isNotEmpty() }
                ?.map { balanceConverter.convert(it) }
                ?.let { balancesMap[type] = it }
        }

        // An unknown mode produces an empty map, not null.
        _balancesMap.value = balancesMap
    }

    /**
     * Writes each balance's position within its section as its indexNumber and updates only those
     * whose number changed. Nothing is saved if the stored list or the section map is null.
     */
    private fun saveEditing() {
        val balances = balanceLogic.balances ?: return
        val balancesByType = balances.groupBy { it.balanceType }
        val balancesMap = _balancesMap.value ?: return
        for (entry in balancesMap.entries) {
            // Section items are matched to stored balances by primaryKey equal to the item id, and
            // items with no match are skipped.
            val balances = balancesByType[entry.key] ?: emptyList()
            for ((index, balance) in entry.value.withIndex()) {
                balances.find { it.primaryKey == balance.id }?.let {
                    if (it.indexNumber != index) {
                        it.indexNumber = index
                        balanceLogic.updateObject(it)
                    }
                }
            }
        }
    }

    private fun finishWithResult() {
        val intent = Intent()
        // The caller reads the selected ids under this key as a string array, in the set's
        // iteration order.
        intent.putExtra("BalanceListActivity.Result", (selectedIds.value ?: emptySet()).toTypedArray())
        finishActivity(ActivityResult(Activity.RESULT_OK, intent))
    }

    /**
     * One-shot requests the hosting UI must act on: opening the editor for a balance, or showing
     * the create dialog limited to the given kinds (null when unrestricted).
     */
    sealed class Event {
        data class ToEditBalanceActivity(val balanceId: String) : Event()
        data class ShowCreateBalanceBottomSheetDialog(val types: Set<Int>?) : Event()
    }

    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted("balanceIds") balanceIds: Array<String>,
            @Assisted("balanceType") balanceType: Int,
            @Assisted("excludeOnlineBalances") excludeOnlineBalances: Boolean,
            @Assisted("multiSelect") multiSelect: Boolean,
            @Assisted("title") title: String?,
        ): BalanceListScreenModel
    }
}
