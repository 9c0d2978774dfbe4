/*
 * Builds the chart state for the assets and liabilities report and publishes it through a
 * StateFlow. loadData fetches the report on a background dispatcher and hands it to configure.
 * configure rebuilds the inherited data's items from its path: the two aggregate items at the top
 * level, otherwise the children of the item at that path. It then derives a total, a title and one
 * segment per item, whose percent is its share of the sum of non-negative values.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportAssetsLiabilitiesActivity.chart

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportAssetsLiabilities
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportManager
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import com.jaltenia.moneyproandroid.ui.compose.reports.pieBarChart.ChartModel
import com.jaltenia.moneyproandroid.ui.compose.reports.pieBarChart.UIState
import com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.chart.FactChartModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AssetsLiabilitiesChartModel @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val commonSettings: MPCommonSettingsBase,
    private val formatter: MPNumberFormatter,
    private val reportManager: MPReportManager,
) : ChartModel<MPReportAssetsLiabilities>() {

    /**
     * The running load. Each loadData call cancels it before launching a new one.
     */
    private var requestJob: Job? = null

    private val _state = MutableStateFlow(UIState())
    override val state: StateFlow<UIState> = _state.asStateFlow()

    init {
        loadData()
    }

    override fun loadData() {
        requestJob?.cancel()
        // Runs on Dispatchers.Default, so configure updates _state off the main thread.
        requestJob = viewModelScope.launch(Dispatchers.Default) {
            requestData()
        }
    }

    private suspend fun requestData() {
        val report = reportManager.assetsLiabilitiesReport()
        configure(report)
    }

    override fun configure(report: MPReportAssetsLiabilities) {
        val alwaysDisplayDecimalFractionPartForReports = commonSettings.alwaysDisplayDecimalFractionPartForReports()
        _state.update { it.copy(isEmpty = data.rootReportItem == null) }

        // Update data
        data.reportItems.clear()
        // When this is null, the loop and the segment mapping below use their top-level branches.
        data.rootReportItem = report.getItemAtPath(data.path)

        // isTopLevel lets the chart offer back only below the top level (at the top, back leaves the screen)
        _state.update { it.copy(isEmpty = data.rootReportItem == null, isTopLevel = data.path.isEmpty()) }

        // Either aggregate item is skipped when the report has none, so the top level can show
        // zero, one or two items.
        if (data.path.isEmpty()) {
            // Add top-level items
            val allAssetsItem = report.allAssetsItem
            if (allAssetsItem != null) {
                data.reportItems.add(allAssetsItem)
            }
            val allLiabilitiesItem = report.allLiabilitiesItem
            if (allLiabilitiesItem != null) {
                data.reportItems.add(allLiabilitiesItem)
            }
        } else if (data.rootReportItem != null) {
            data.reportItems.addAll(data.rootReportItem!!.items)
        } else {
            // A non-empty path with no matching item stops here. isEmpty is already true, and the
            // title and segments keep their earlier values.
            return
        }

        // Top-level example: assets 1000 and liabilities 300 give totalValue 700 and positiveSum
        // 1300.
        var totalValue = 0.0
        var positiveSum = 0.0
        for (reportItem in data.reportItems) {
            if (data.rootReportItem == null) {
                // Display total as difference between All Assets and All Liabilities
                if (reportItem.primaryKey == MPReportAssetsLiabilities.kAllAssetsItemPrimaryKey) {
                    totalValue += reportItem.value
                } else {
                    totalValue -= reportItem.value
                }
            } else {
                totalValue += reportItem.value
            }
            // Negative values add nothing, so positiveSum is the denominator for every percent
            // below.
            positiveSum += (if (reportItem.value < 0) .0 else reportItem.value)
        }


        val title = data.rootReportItem?.name ?: applicationContext.getString(R.string.BalanceTotalTitle)
        val subtitle = formatter.formatAmountNew(totalValue, alwaysDisplayDecimalFractionPartForReports)

        // Continuing the example: assets get 1000/1300 ≈ 0.77 and liabilities 300/1300 ≈ 0.23.
        // Below the top level, children 50 and −20 give positiveSum 50, and the −20 segment gets
        // 1.0.
        val segments = data.reportItems.map { reportItem ->
            val item = if (data.rootReportItem == null) {
                // A negative All Assets value gets an empty segment
                if (reportItem.primaryKey == MPReportAssetsLiabilities.kAllAssetsItemPrimaryKey && reportItem.value < 0) {
                    0.0
                } else {
                    reportItem.value
                }
            } else {
                // Negative values take the whole positive sum
                if (reportItem.value < 0) positiveSum else reportItem.value
            }

            var percent = 0f
            // A zero positiveSum leaves every percent at 0 rather than dividing by zero.
            if (positiveSum != 0.0) {
                percent = (item / positiveSum).toFloat()
            }

            // Negative percent is clamped to zero
            if (percent < 0) {
                // A negative top-level liabilities value reaches this clamp, because its item
                // value stays negative.
                percent = 0f
            }

            // The amount always shows the raw value, even when the percent was substituted or
            // clamped.
            FactChartModel.Segment(
                percent = percent,
                title = reportItem.name,
                amount = formatter.formatAmountNew(reportItem.value, alwaysDisplayDecimalFractionPartForReports)
            )
        }

        // title falls back to the string resource when no root item exists, which covers the
        // top-level case.
        _state.update {
            it.copy(title = title, titleAmount = subtitle, segments = segments)
        }
    }
}
