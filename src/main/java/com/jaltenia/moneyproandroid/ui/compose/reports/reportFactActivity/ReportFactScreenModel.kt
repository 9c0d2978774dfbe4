/*
 * View model for the fact report screen: it publishes a UI state flow holding the title, chart
 * kind, filter flag and report period, plus a shared flow of one-shot navigation effects. On
 * creation it sets the title, then on the IO dispatcher loads the account settings, applies them
 * once and registers an observer so later settings changes refresh the filter flag and dates. The
 * date and period handlers write to the account settings, not to the state, and the observer
 * carries those changes back into the state. Clearing the model frees the fact report and
 * unregisters the observer.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportManager
import com.jaltenia.moneyproandroid.filters.MPFilterManager
import com.jaltenia.moneyproandroid.logic.ILockManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings
import com.jaltenia.moneyproandroid.ui.compose.common.dateRangePicker.PeriodType
import com.jaltenia.moneyproandroid.ui.compose.common.dateRangePicker.endDate
import com.jaltenia.moneyproandroid.ui.compose.common.dateRangePicker.startDate
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.chart.FactChartModel
import com.jaltenia.moneyproandroid.ui.utils.endOfMonth
import com.jaltenia.moneyproandroid.ui.utils.startOfMonth
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@HiltViewModel
class ReportFactScreenModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    accountSettingsProvider: IAccountSettingsProvider,
    private val filterManager: MPFilterManager,
    private val reportManager: MPReportManager,
    private val lockManager: ILockManager,
) : BaseScreenModel(
    applicationContext = applicationContext,
    logger = logger,
) {

    /**
     * Defaults cover the current month and a default filter until the account settings have
     * loaded.
     */
    data class UIState(
        val title: String? = null,
        val isPieChart: Boolean = false,
        val isDefaultFilter: Boolean = true,
        val startDate: Date = Date().startOfMonth(),
        val endDate: Date = Date().endOfMonth(),
    )

    sealed interface UIEffect {
        data object ToFilterActivity : UIEffect
    }

    private var _state = MutableStateFlow(UIState())
    val state: StateFlow<UIState> = _state.asStateFlow()

    /**
     * Without replay, an effect emitted while nothing collects is dropped.
     */
    private val _activityStartEvents = MutableSharedFlow<UIEffect>()
    val activityStartEvents: SharedFlow<UIEffect> = _activityStartEvents
    /**
     * Assigned on the IO coroutine, so the date handlers below must not run before the settings
     * have loaded.
     */
    private lateinit var accountSettings: MPAccountSettings

    // Refreshes the filter flag and the period from the account settings
    private val settingsObserver: () -> Unit = {
        _state.update {
            it.copy(
                isDefaultFilter = filterManager.isDefaultSettings(MPFilterManager.ReportType.IncomeExpense),
                startDate = accountSettings.periodBeginDate(),
                endDate = accountSettings.periodEndDate()
            )
        }
    }

    init {
        _state.onEach { uiState ->
            println("ReportDebug: UIState changed=$uiState")
        }.launchIn(viewModelScope)

        _state.update {
            it.copy(
                title = applicationContext.getString(R.string.FactReportTitle)
            )
        }

        // The order matters: assign the settings, apply them once, then observe. If the scope was
        // cancelled during loading, onCleared may already have run, so the observer is removed
        // here.
        viewModelScope.launch(Dispatchers.IO) {
            accountSettings = accountSettingsProvider.accountSettings()
            settingsObserver()
            accountSettings.addObserver(settingsObserver)
            if (!isActive) accountSettings.removeObserver(settingsObserver)
        }
    }

    fun onChangeChartClick() {
        // A null answer counts as locked, the same as false.
        if (lockManager.isPremiumUnlocked() == true) {
            _state.update {
                it.copy(
                    isPieChart = !it.isPieChart
                )
            }
        } else {
            // The callback checks the lock again, so the chart only toggles if premium became
            // unlocked during the prompt.
            showFeatureUnavailable(
                MPBillingManager.SubscriptionType.PLUS,
                MPBillingManager.Companion.Feature.Reports
            ) {
                if (lockManager.isPremiumUnlocked() == true) {
                    _state.update {
                        it.copy(
                            isPieChart = !it.isPieChart
                        )
                    }
                }
            }
        }
    }

    /**
     * A null segment restores the default title, so clearing a selection brings back the report
     * title.
     */
    fun onSegmentChanged(segment: FactChartModel.Segment?) {
        _state.update {
            it.copy(
                title = segment?.title ?: applicationContext.getString(R.string.FactReportTitle)
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        reportManager.factReportFree()
        // The model can be cleared before the IO coroutine has assigned the settings, hence the
        // initialization check.
        if (::accountSettings.isInitialized) accountSettings.removeObserver(settingsObserver)
    }

    /**
     * The new date reaches the UI state only through the settings observer.
     */
    fun onStartDateSelected(date: Date) {
        accountSettings.setPeriodBeginDate(date)
    }

    fun onEndDateSelected(date: Date) {
        accountSettings.setPeriodEndDate(date)
    }

    /**
     * Both bounds come from the chosen period type, and the state follows through the settings
     * observer.
     */
    fun onPeriodTypeSelected(periodType: PeriodType) {
        accountSettings.setPeriodBeginDate(periodType.startDate())
        accountSettings.setPeriodEndDate(periodType.endDate())
    }
}
