/*
 * Builds the state for a fact-report chart from the account's current period. The init coroutine
 * loads the account settings on the IO dispatcher, then the settings observer passes the period's
 * begin and end dates to update. Each load cancels the previous request job, fetches a fact report
 * on the Default dispatcher, and configure turns it into a title, a net amount and percentage
 * segments published through the state flow. The dates and the lateinit settings are shared
 * between these steps, and the observer must not run before the settings are assigned.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.chart

import android.content.Context
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toUpperCase
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportFact
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportManager
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import com.jaltenia.moneyproandroid.ui.compose.reports.pieBarChart.ChartModel
import com.jaltenia.moneyproandroid.ui.compose.reports.pieBarChart.UIState
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

class FactChartModel @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val commonSettings: MPCommonSettingsBase,
    private val reportManager: MPReportManager,
    private val formatter: MPNumberFormatter,
    private val accountSettingsProvider: IAccountSettingsProvider,
) : ChartModel<MPReportFact>() {

    data class Segment(
        val percent: Float,
        val title: String,
        val amount: String,
    ) {
        /**
         * Percent is a fraction, so 0.256 becomes 25.6 and is rounded to "26%".
         */
        val formattedPercent get() = "${(percent * 100f).roundToInt()}%"
    }

    /**
     * Assigned only inside the init coroutine, which is why onCleared checks isInitialized before
     * using it.
     */
    private lateinit var accountSettings: MPAccountSettings

    private val _state = MutableStateFlow(UIState())
    override val state: StateFlow<UIState> = _state.asStateFlow()

    private var requestJob: Job? = null

    private var beginDate: Date? = null
    private var endDate: Date? = null

    /**
     * Re-reads the period dates on every settings notification, so a changed period reloads the
     * chart.
     */
    private var settingsObserver: () -> Unit = {
        update(
            accountSettings.periodBeginDate(),
            accountSettings.periodEndDate()
        )
    }

    init {
        viewModelScope.launch(Dispatchers.IO) {
            accountSettings = accountSettingsProvider.accountSettings()
            // Invoked once before registering so the current period loads straight away; if the
            // scope was cancelled meanwhile, the observer is removed again.
            settingsObserver.invoke()
            accountSettings.addObserver(settingsObserver)
            if (!isActive) accountSettings.removeObserver(settingsObserver)
        }
    }

    override fun onCleared() {
        super.onCleared()
        if (::accountSettings.isInitialized) {
            accountSettings.removeObserver(settingsObserver)
        }
    }

    fun update(beginDate: Date, endDate: Date) {
        this.beginDate = beginDate
        this.endDate = endDate
        loadData()
    }

    override fun loadData() {
        // Cancels any earlier request before a new one is started.
        requestJob?.cancel()
        requestJob = viewModelScope.launch(Dispatchers.Default) {
            requestData()
        }
    }

    private suspend fun requestData() {
        // Nothing is loaded until update has supplied both dates.
        val beginDate = this.beginDate ?: return
        val endDate = this.endDate ?: return
        val report = reportManager.factReport(beginDate, endDate)
        configure(report)
    }

    override fun configure(report: MPReportFact) {
        val showCents = commonSettings.alwaysDisplayDecimalFractionPartForReports()
        _state.update { it.copy(isEmpty = data?.rootReportItem == null ) }

        data.reportItems.clear()
        data.rootReportItem = report.getItemAtPath(data.path)
        // isTopLevel lets the chart offer back only below the top level (at the top, back leaves the screen)
        _state.update { it.copy(isEmpty = data?.rootReportItem == null, isTopLevel = data.path.isEmpty()) }

        // At the top level the segments are total income and total outcome; deeper levels show the
        // children of the item at the current path, and a missing item stops here.
        if (data.path.isEmpty()) {
            data.reportItems.add(report.income)
            data.reportItems.add(report.outcome)
        } else {
            data.rootReportItem?.let { rootReportItem ->
                data.reportItems.addAll(rootReportItem.items)
            } ?: return
        }

        var sum = 0.0
        var absSum = 0.0

        // sum is income minus outcome, while absSum adds only positive values. For example, income
        // 300 and outcome 100 give sum 200 and absSum 400, so the segments are 0.75 and 0.25.
        data.reportItems.forEach {
            sum += if (it.isIncome) it.value else -it.value
            if (it.value > 0) absSum += it.value
        }

        // Below the top level the title is the item's name; at the top it reads profit when the
        // net sum is positive and loss otherwise.
        val title = data.rootReportItem?.let {
            it.name
        } ?: if (sum > 0) {
            applicationContext.getString(R.string.ProfitTitle).toUpperCase(Locale.current)
        } else {
            applicationContext.getString(R.string.LossTitle).toUpperCase(Locale.current)
        }

        // The net amount is shown as an absolute value, because the profit or loss title already
        // gives its sign.
        val amount = formatter.formatAmountNew(abs(sum), showCents)

        val segments = data.reportItems.map {
            // Non-positive values get 0 percent, and an absSum of zero gives 0 for every segment
            // instead of dividing by zero.
            Segment(
                percent = if (absSum == 0.0) 0f else ((if (it.value > 0) it.value else 0.0) / absSum).toFloat(),
                title = it.name,
                amount = formatter.formatAmountNew(it.value, showCents)
            )
        }

        _state.update {
            it.copy(
                title = title,
                titleAmount = amount,
                segments = segments,
            )
        }
    }
}
