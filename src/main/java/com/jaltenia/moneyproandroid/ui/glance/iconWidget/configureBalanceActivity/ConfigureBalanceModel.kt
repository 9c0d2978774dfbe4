/*
 * Backs the screen where the user picks a balance for an icon widget. It reads the widget id from
 * saved state and loads the widget's stored category and balance ids. It combines the selected
 * balance id with the grouped balance list into one UI state. Choosing a balance updates the
 * selection at once and saves the current account and balance keys for that widget. If the widget
 * has no usable category, it then emits an event asking the activity to open category
 * configuration.
 */
package com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureBalanceActivity

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.logic.IBalancesProvider
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider
import com.jaltenia.moneyproandroid.domain.interactor.ICategoriesProvider
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.converters.BalanceConverter
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.IconWidgetSettings
import dagger.Lazy
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class ConfigureBalanceModel @Inject constructor(

    savedStateHandle: SavedStateHandle,
    @param:ApplicationContext applicationContext: Context,
    logger: ILogger,
    balancesProvider: IBalancesProvider,
    private val iconWidgetSettings: IconWidgetSettings,
    private val balanceConverter: BalanceConverter,
    private val currentAccountProvider: ICurrentAccountProvider,
    private val categoriesProvider: Lazy<ICategoriesProvider>
): BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    /**
     * Falls back to INVALID_APPWIDGET_ID when the launch extras carry no widget id, and init then
     * finishes the activity.
     */
    val appWidgetId = savedStateHandle.get<Int>(AppWidgetManager.EXTRA_APPWIDGET_ID) ?: AppWidgetManager.INVALID_APPWIDGET_ID
    private var balanceId: String? = null
    private var categoryId: String? = null

    /**
     * Starts as null because balanceId is still null during construction; init fills in the stored
     * value later.
     */
    private val selectedBalanceId: MutableStateFlow<String?> = MutableStateFlow(balanceId)
    /**
     * Keeps only balance types 0 and 1, converts each one and groups the results by converted
     * type, so an empty list becomes an empty map and a null upstream value stays null. mapLatest
     * drops work for a superseded emission, and distinctUntilChanged skips equal maps.
     */
    private val balancesFlow: Flow<Map<Int, List<Balance>>?> = balancesProvider.balancesFlow
        .mapLatest { mpBalances ->
            mpBalances?.filter {
                it.balanceType == 0 || it.balanceType == 1
            }?.map { balanceConverter.convert(it) }?.groupBy { it.type }
        }
        .distinctUntilChanged()
        .flowOn(Dispatchers.IO)

    /**
     * Recomputes whenever the selection or the balances change, and keeps the upstream running for
     * 5 s after the last collector leaves.
     */
    val uiState: StateFlow<UIState> = selectedBalanceId.combine(balancesFlow) { selectedBalanceId, balances ->
        UIState(
            selectedBalanceId = selectedBalanceId,
            balances = balances
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), UIState())

    /**
     * Has no replay or buffer, so an event emitted while nothing collects is dropped.
     */
    private val _activityStartEvents: MutableSharedFlow<Event> = MutableSharedFlow()
    val activityStartEvents: SharedFlow<Event> = _activityStartEvents.asSharedFlow()

    init {
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finishActivity()
        } else {
            viewModelScope.launch {
                categoryId = iconWidgetSettings.getCategoryExternally(appWidgetId)
                balanceId = iconWidgetSettings.getBalanceExternally(appWidgetId)
                // compareAndSet writes only if the value is still null, so a balance the user
                // tapped before loading finished is not replaced by the stored one.
                selectedBalanceId.compareAndSet(null, balanceId)
            }
        }
    }

    fun onBalanceSelected(balance: Balance) {
        this.selectedBalanceId.value = balance.id
        viewModelScope.launch {
            // NonCancellable lets both settings writes complete even if viewModelScope is
            // cancelled mid-write.
            withContext(Dispatchers.IO + NonCancellable) {
                val currentAccount = currentAccountProvider.current
                iconWidgetSettings.setAccountPrimaryKey(appWidgetId, currentAccount.primaryKey)
                iconWidgetSettings.setBalancePrimaryKey(appWidgetId, balance.id)
            }
        }
        viewModelScope.launch {
            // Runs alongside the save coroutine above; nothing joins the two.
            delay(300.milliseconds)
            // Asks for category setup when no category is stored or the stored one no longer
            // fetches. The empty-string fallback is only reached after the null check has already
            // passed. The lazy categories provider is first obtained here.
            if (categoryId == null || categoriesProvider.get().fetchCategory(categoryId?: "") == null) {
                _activityStartEvents.emit(Event.ToConfigureCategoryActivity(appWidgetId))
            }
        }
    }

    /**
     * balances stays null until the provider emits; its keys are the converted Balance types.
     */
    data class UIState(
        val selectedBalanceId: String? = null,
        val balances: Map<Int, List<Balance>>? = null
    )

    /**
     * One-shot navigation requests for the activity to act on.
     */
    sealed class Event {
        data class ToConfigureCategoryActivity(val widgetID: Int): Event()
    }
}
