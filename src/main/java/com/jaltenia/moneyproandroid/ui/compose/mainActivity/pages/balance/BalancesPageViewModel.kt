/*
 * Backs the balances page: it merges the stored balances grouped by type, an
 * assets-versus-liabilities bar pair, any drag-and-drop order not yet saved, online-banking
 * refresh states and import info into one UiState StateFlow. The page's actions change data
 * through balanceLogic and the banking and import managers. They report results through dialog,
 * bottom-sheet and snackbar emitters, or through one-shot navigation events on
 * activityStartEvents. Reordering happens in two steps: handleItemReplace only changes the
 * in-memory dragAndDropOrder, which uiState shows at once. saveEditing then writes the positions
 * as indexNumber and clears that pending order.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance

import android.app.Activity
import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportManager
import com.jaltenia.moneyproandroid.datamanager.review.MPReviewManager
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.logic.IImportInfoProvider
import com.jaltenia.moneyproandroid.logic.MPImportInfoManager.ImportInfo
import com.jaltenia.moneyproandroid.logic.MPImportPathManager
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetItem
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.IBottomDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.converters.BalanceConverter
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance
import com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.chart.FactChartModel
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.Collections

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

import onlineBanking.logic.IOBRefreshStateProvider
import onlineBanking.logic.MPOnlineBankingBalanceLogic
import onlineBanking.logic.MPOnlineBankingLogic
import onlineBanking.logic.MPOnlineBankingRefreshManager
import onlineBanking.logic.MPOnlineBankingRefreshStateManager.RefreshError
import onlineBanking.logic.MPOnlineBankingRefreshStateManager.RefreshState
import onlineBanking.logic.MPOnlineBankingTransactionLogic
import onlineBanking.objects.MPOBProvider
import onlineBanking.ui.WebActivity

/**
 * The last two constructor parameters are not kept as properties; they are only read while the
 * input flows below are built during construction.
 */
class BalancesPageViewModel @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val bottomSheetEmitter: IBottomDialogEmitter,
    private val dialogEmitter: IAlertDialogEmitter,
    private val snackbarEmitter: ISnackbarEmitter,
    private val reviewManager: MPReviewManager,
    private val importManager: MPImportManager,
    private val importPathManager: MPImportPathManager,
    private val reportManager: MPReportManager,
    private val balanceConverter: BalanceConverter,
    private val bankingLogic: MPOnlineBankingLogic,
    private val refreshManager: MPOnlineBankingRefreshManager,
    private val balanceLogic: MPBalanceLogic,
    private val onlineBalanceLogic: MPOnlineBankingBalanceLogic,
    private val transactionLogic: MPTransactionLogic,
    private val onlineTransactionLogic: MPOnlineBankingTransactionLogic,
    private val formatter: MPNumberFormatter,
    private val commonSettings: MPCommonSettingsBase,
    importInfoProvider: IImportInfoProvider,
    onlineRefreshStateProvider: IOBRefreshStateProvider,
) : ViewModel() {

    /**
     * Navigation requests sent through activityStartEvents; in the code here they are emitted by
     * onImportClick and reconnectForDeletedConnection.
     */
    sealed class Event {
        data object ToProviderSearchActivity : Event()
        data object ToImportFileListActivity : Event()
        data object ToImportTransactionListActivity : Event()
        data object ToChooseColumnTypeActivity : Event()

        data class ToOnlineBankingActivity(val provider: MPOBProvider) : Event()
        data class ToWebActivity(
            val token: String,
            val provider: MPOBProvider,
            val sessionType: Int
        ) : Event()
    }

    /**
     * balancesMap stays null until the combined flow first emits, so "not loaded yet" can be told
     * apart from "no balances". chartSegments holds assets first, then liabilities.
     */
    data class UiState(
        val balancesMap: Map<Int, List<Balance>>? = null,
        val onlineRefreshInfo: Map<String, RefreshState> = mapOf(),
        val importInfo: Map<String, ImportInfo> = mapOf(),
        val chartSegments: List<FactChartModel.Segment>? = null
    )

    /**
     * Holds, per section (balance type), the balance ids in their dragged order; null means no
     * reorder is pending. handleItemReplace sets it and saveEditing clears it after persisting.
     */
    private val dragAndDropOrder = MutableStateFlow<Map<Int, List<String>>?>(null)

    /**
     * Has no replay, so an event emitted while nothing is collecting is dropped rather than
     * delivered later.
     */
    private val _activityStartEvents = MutableSharedFlow<Event>()
    val activityStartEvents: SharedFlow<Event> = _activityStartEvents

    // === INPUT === //
    private val balancesInfoFlow: Flow<Map<Int, List<Balance>>> = balanceLogic
        .balancesFlow
        .map { createBalancesInfo(it.orEmpty()) }
        .distinctUntilChanged()
        .onEach { println("BalanceTabDebug: balancesInfoFlow emitted") }

    /**
     * Ignores the emitted list and rebuilds the whole assets/liabilities report on every balance
     * change; distinctUntilChanged then drops results whose pair equals the previous one.
     */
    private val barsInfoFlow: Flow<Pair<FactChartModel.Segment, FactChartModel.Segment>> = balanceLogic
        .balancesFlow
        .map { createBarsInfo() }
        .distinctUntilChanged()
        .onEach { println("BalanceTabDebug: barsInfoFlow emitted") }

    /**
     * toMap() takes a separate snapshot, so distinctUntilChanged compares against a copy that the
     * provider cannot change afterwards.
     */
    private val refreshInfoFlow: Flow<Map<String, RefreshState>> = onlineRefreshStateProvider
        .refreshInfoFlow
        .map { it.toMap() }
        .distinctUntilChanged()
        .onEach { println("BalanceTabDebug: refreshInfoFlow emitted") }

    private val importInfoFlow: Flow<Map<String, ImportInfo>> = importInfoProvider
        .importInfoFlow
        .map { it.toMap() }
        .distinctUntilChanged()
        .onEach { println("BalanceTabDebug: importInfoFlow emitted") }


    // === OUTPUT === //
    val uiState: StateFlow<UiState> = combine(
            balancesInfoFlow,
            barsInfoFlow,
            dragAndDropOrder,
            refreshInfoFlow,
            importInfoFlow,
        ) { balancesInfo, barsInfo, order, refreshInfo, importInfo ->
            // Apply a pending drag-and-drop order on top of the stored one
            val balancesMap = order?.let { orderMap ->
                balancesInfo.mapValues { (section, balances) ->
                    orderMap[section]?.mapNotNull { id -> balances.firstOrNull { it.id == id } } ?: balances
                }
            } ?: balancesInfo
            // combine emits only after all five inputs have emitted once; dragAndDropOrder is a
            // StateFlow and supplies its null at once. With a pending order of [C, A] over
            // balances [A, B, C], the section shows [C, A]: ids no longer present are dropped and
            // balances missing from the order are left out.
            UiState(balancesMap, refreshInfo, importInfo, listOf(barsInfo.first, barsInfo.second))
        }
        .flowOn(Dispatchers.IO)
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            UiState().also { println("BalanceTabDebug: UiState initialized with default value") }
        )


    // === ACTIONS === //
    fun formatSum(sum: Double): String {
        // Uses the same decimal-part setting as the chart titles built in createBarsInfo.
        return formatter.formatAmountNew(sum, commonSettings.alwaysDisplayDecimalPartForBalance())
    }

    fun showBottomSheetDialog(items: List<BottomSheetItem>) {
        bottomSheetEmitter.showDialog(items)
    }

    /**
     * Called on return from a report screen; the review manager decides whether to ask for a
     * review.
     */
    fun onReturnFromReport(activity: Activity) {
        reviewManager.tryToRequestReview(activity)
    }

    /**
     * Indexes refer to the list currently shown, which already includes earlier unsaved swaps, so
     * successive drags compose. The two items are swapped, not moved: [A, B, C] with from 0 and to
     * 2 becomes [C, B, A].
     */
    fun handleItemReplace(section: Int, from: Int, to: Int) {
        val balances = uiState.value.balancesMap?.get(section) ?: return

        if (
            from < 0 || from >= balances.size ||
            to < 0 || to >= balances.size
        ) {
            // Out-of-range indexes are reported to Crashlytics and the order is left unchanged.
            FirebaseCrashlytics.getInstance().recordException(SwapBalancesException(from, to))
            return
        }

        if (from == to) return

        // A new map is assigned instead of mutating the current one; re-assigning the same
        // instance would compare equal and the StateFlow would not emit.
        val fixedOrder = dragAndDropOrder.value?.toMutableMap() ?: mutableMapOf()
        val list = balances.map { it.id }.toMutableList()
        Collections.swap(list, from, to)
        fixedOrder[section] = list
        dragAndDropOrder.value = fixedOrder
    }

    /**
     * Does nothing when no order is pending or when balanceLogic.balances is null; in both cases
     * the pending order is kept. Section keys match balanceType because createBalancesInfo groups
     * by it.
     */
    fun saveEditing() {
        dragAndDropOrder.value?.takeIf { it.isNotEmpty() }?.let { dragAndDropOrderMap ->
            balanceLogic.balances?.let { balances ->
                val balancesMap = balances.groupBy { it.balanceType }
                dragAndDropOrderMap.forEach { (type, order) ->
                    val balancesFromType = balancesMap[type] ?: emptyList()
                    // A balance's position in the dragged list becomes its indexNumber. Only
                    // balances whose index actually changes are written, and ids with no matching
                    // balance are skipped.
                    order.forEachIndexed { index, pk ->
                        balancesFromType.find { it.primaryKey == pk }?.let { balance ->
                            if (balance.indexNumber != index) {
                                balance.indexNumber = index
                                balanceLogic.updateObject(balance)
                            }
                        }
                    }
                }
                // Clearing the pending order makes uiState fall back to the stored order, which
                // createBalancesInfo sorts by the indexNumber just written.
                dragAndDropOrder.value = null
            }
        }
    }

    /**
     * An unknown key does nothing. For online-banking accounts, online banking is turned off
     * before the balance is deleted; transaction types tied to the balance are restored
     * afterwards.
     */
    fun onDeleteBalanceClick(primaryKey: String) {
        val balance = balanceLogic.getObject(primaryKey) ?: return
        if (balance.isOBAccount) {
            onlineBalanceLogic.disableOnlineBankingForBalance(balance, onlineTransactionLogic)
        }

        balanceLogic.deleteObject(balance)
        transactionLogic.restoreTransactionTypes(balance)
    }

    fun onHideBalanceClick(primaryKey: String) {
        val balance = balanceLogic.getObject(primaryKey) ?: return
        // Hidden balances stay in their section but are sorted after the visible ones.
        balance.hideObject()
        balanceLogic.updateObject(balance)
    }

    /**
     * Does nothing unless both the balance and a refresh state exist for the key. Most states, and
     * the reconnect and not-configured errors, trigger a provider refresh. A removed connection
     * instead opens a dialog offering to reconnect.
     */
    fun onOnlineIconClick(primaryKey: String) {
        val balance = balanceLogic.balances?.firstOrNull { it.primaryKey == primaryKey } ?: return
        val refreshInfo = uiState.value.onlineRefreshInfo[primaryKey] ?: return
        if (refreshInfo is RefreshState.Error) {
            when (refreshInfo.errorType) {
                RefreshError.ConnectionNeedReconnect,
                RefreshError.ConnectionNotConfigured -> {
                    refreshManager.refresh(balance.uniqueProviderId())
                }
                RefreshError.ConnectionRemoved -> {
                    val text: String = applicationContext.getString(R.string.OBConnectionDoesNotFoundErrorText)
                    val button: String = applicationContext.getString(R.string.OBReconnectButtonTitle)
                    dialogEmitter.showDialog(
                        DialogEvent.BankingErrorDialog(text = text, confirmButtonText = button, onConfirm = { reconnectForDeletedConnection(balance) }, onCancel = dialogEmitter::hideDialogs)
                    )
                }
            }
        } else {
            refreshManager.refresh(balance.uniqueProviderId())
        }
    }

    /**
     * The progress dialog is hidden in finally, so it also closes if the reconnect call throws;
     * the exception still propagates after that.
     */
    private fun reconnectForDeletedConnection(balance: MPBalance) {
        dialogEmitter.showProgressDialog()
        viewModelScope.launch {
            val result = try {
                bankingLogic.connectionManager.reconnectForDeletedConnection(balance)
            } finally {
                dialogEmitter.hideDialogs()
            }
            // A failed Result gives null and shows an error dialog. On success, the returned token
            // and provider open the web flow in reconnect-for-deleted-connection mode.
            val reconnectResult = result.getOrNull()
            if (reconnectResult == null) {
                dialogEmitter.showDialog(
                    DialogEvent.ErrorDialog(
                        applicationContext.getString(R.string.ErrorDialogTitle),
                        applicationContext.getString(R.string.ErrorDirectConnectHeader),
                        { dialogEmitter.hideDialogs() }
                    )
                )
            } else {
                _activityStartEvents.emit(Event.ToWebActivity(reconnectResult.token, reconnectResult.provider, WebActivity.SessionType.TYPE_RECONNECT_FOR_DELETED_CONNECTION))
            }
        }
    }

    /**
     * The chosen balance becomes the import default first. A pending CSV path is preferred over an
     * OFX path. If the file initialises, CSV goes to column mapping and OFX to the transaction
     * list; with neither path, the file list opens.
     */
    fun onImportClick(balanceId: String) {
        importManager.setDefaultBalancePK(balanceId)
        importPathManager.pathForCsvImport?.let {
            if (importManager.initWithFilePath(importPathManager.pathForCsvImport)) {
                viewModelScope.launch {
                    _activityStartEvents.emit(Event.ToChooseColumnTypeActivity)
                }
            } else {
                snackbarEmitter.showSnackbar(applicationContext.getString(R.string.ErrorDirectConnectHeader))
                // Making the branch return Unit keeps the let result non-null, so a failed CSV
                // init does not fall through the elvis into the OFX branch.
                Unit
            }
        } ?: importPathManager.pathForOfxImport?.let {
            if (importManager.initWithFilePath(importPathManager.pathForOfxImport)) {
                viewModelScope.launch {
                    _activityStartEvents.emit(Event.ToImportTransactionListActivity)
                }
            } else {
                snackbarEmitter.showSnackbar(applicationContext.getString(R.string.ErrorDirectConnectHeader))
                Unit
            }
        } ?: run {
            viewModelScope.launch {
                _activityStartEvents.emit(Event.ToImportFileListActivity)
            }
        }
    }

    // === CONVERTERS === //
    internal suspend fun createBarsInfo(): Pair<FactChartModel.Segment, FactChartModel.Segment> {
        // The report is computed on the Default dispatcher. Each bar is scaled against the larger
        // total: assets 800 and liabilities 200 give 1.0 and 0.25, and both zero give 0 for each.
        return withContext(Dispatchers.Default) {
            val balanceSheet = reportManager.assetsLiabilitiesReport()
            val allAssets = balanceSheet.allAssetsItem.value
            val allLiabilities = balanceSheet.allLiabilitiesItem.value
            val maxValue = maxOf(allAssets, allLiabilities)

            val alwaysDisplayDecimalPartForNumbers = commonSettings.alwaysDisplayDecimalPartForBalance()

            // amount is left empty; the formatted sum goes into title instead.
            val liabilities = FactChartModel.Segment(
                percent = if (maxValue == 0.0) 0f else (allLiabilities / maxValue).toFloat(),
                amount = "",
                title = formatter.formatAmountNew(allLiabilities, alwaysDisplayDecimalPartForNumbers),
            )

            val assetsProgress = FactChartModel.Segment(
                percent = if (maxValue == 0.0) 0f else (allAssets / maxValue).toFloat(),
                amount = "",
                title = formatter.formatAmountNew(allAssets, alwaysDisplayDecimalPartForNumbers),
            )

            assetsProgress to liabilities
        }
    }

    /**
     * Within each balance type, visible balances come before hidden ones (false sorts before
     * true), then indexNumber ascends. Each balance is then converted to the list-item model.
     */
    internal suspend fun createBalancesInfo(balances: List<MPBalance>): Map<Int, List<Balance>> {
        return balances.groupBy { it.balanceType }
            .mapValues { mapEntry ->
                mapEntry.value
                    .sortedWith(compareBy({ it.isHidden }, { it.indexNumber }))
                    .map { balanceConverter.convert(it) }
            }
    }

    // === EXCEPTIONS === //
    class SwapBalancesException(val from: Int, val to: Int) : Exception("Indexes to swap are not in Balance List: ($from -> $to)")
}
