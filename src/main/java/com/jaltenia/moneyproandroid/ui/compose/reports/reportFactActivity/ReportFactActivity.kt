/*
 * Shows an income and expense fact report as a date range picker above a chart that can switch
 * between pie and bar form. The screen model's state flow drives the app bar title, the filter and
 * chart icons, and the picker dates. Picker changes and the chart-type toggle are passed back to
 * the model. One chart controller is shared by the app bar, the system back handler and the chart,
 * so both kinds of back step out of the same drilled-down segment. A segment change is sent to the
 * model, and the model's events open the category filter screen.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity

import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.filters.MPFilterManager
import com.jaltenia.moneyproandroid.ui.compose.common.dateRangePicker.DateRangePicker
import com.jaltenia.moneyproandroid.ui.compose.common.dateRangePicker.PeriodType
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.reports.pieBarChart.ChartController
import com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.chart.FactChart
import com.jaltenia.moneyproandroid.ui.filters.categoryFilterListActivity.CategoryFilterListActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ReportFactActivity : Hilt_ReportFactActivity<ReportFactScreenModel>() {

    /**
     * Resolved through viewModels(), so model() hands the base class the same instance that this
     * activity uses.
     */
    private val screenModel: ReportFactScreenModel by viewModels()

    /**
     * A plain field is created once per activity instance, so drill-down position is lost when the
     * activity is recreated, unlike the model's state.
     */
    private val chartController: ChartController = ChartController()

    override fun model(): ReportFactScreenModel {
        return screenModel
    }

    @Composable
    override fun TopBar() {
        // State is collected only while the lifecycle is at least STARTED.
        val uiState by screenModel.state.collectAsStateWithLifecycle()

        // The title stays null until the model provides one, and the wait message fills the gap.
        val title = uiState.title ?: stringResource(R.string.WaitMessage)

        // The active filter icon marks any non-default filter, while the chart icon shows the type
        // the toggle switches to: with a pie chart showing, the bar chart icon appears.
        val filterImageRes = if (uiState.isDefaultFilter) R.drawable.ic_filter else R.drawable.ic_filter_active
        val changeChartImage = if (uiState.isPieChart) R.drawable.ic_barchart else R.drawable.ic_piechart
        MPAppBar(
            title = title,
            onLeftClick = {
                // Step back out of a drilled-down chart segment before leaving the screen
                if (chartController.canGoBack) {
                    chartController.goBack()
                } else {
                    finish()
                }
            },
            rightIconId = filterImageRes,
            secondRightIconId = changeChartImage,
            onRightClick = { startFilterActivity() },
            onSecondRightClick = { screenModel.onChangeChartClick() }
        )
    }

    @Composable
    override fun Content(model: ReportFactScreenModel) {
        val canGoBack = chartController.canGoBack
        // Enabled only while a segment can be left, so at the top level system back keeps its
        // default behavior of closing the screen.
        BackHandler(canGoBack) {
            chartController.goBack()
        }

        val segment by chartController.currentSegment.collectAsStateWithLifecycle()
        // Keyed on the segment, so the effect restarts and notifies the model once for the first
        // value and again for each distinct value after it.
        LaunchedEffect(segment) {
            model.onSegmentChanged(segment)
        }

        // Keyed on Unit, so collection starts once when Content enters composition and is
        // cancelled when it leaves.
        LaunchedEffect(Unit) {
            observeContent(model, this@ReportFactActivity)
        }
        val uiState by model.state.collectAsStateWithLifecycle()

        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            DateRangePicker(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .padding(vertical = 10.dp),
                startDate = uiState.startDate,
                endDate = uiState.endDate,
                periodsForMore = listOf(
                    PeriodType.Last7Days,
                    PeriodType.Last30Days,
                    PeriodType.Last90Days,
                    PeriodType.ThisMonth,
                    PeriodType.LastMonth,
                    PeriodType.ThisYear,
                    PeriodType.LastYear
                ),
                onStartDateChange = {
                    model.onStartDateSelected(it)
                },
                onEndDateChange = {
                    model.onEndDateSelected(it)
                },
                onPeriodTypeSelected = {
                    model.onPeriodTypeSelected(it)
                }
            )
            FactChart(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(vertical = 10.dp),
                isPieChart = uiState.isPieChart,
                controller = chartController
            )
        }
    }

    /**
     * Opens the screens the model asks for, for as long as the calling coroutine runs.
     */
    private suspend fun observeContent(model: ReportFactScreenModel, activity: ReportFactActivity) {
        // collect suspends for as long as the effect runs, and each ToFilterActivity event starts
        // a separate filter screen.
        model.activityStartEvents.collect { effect ->
            when (effect) {
                ReportFactScreenModel.UIEffect.ToFilterActivity -> activity.startFilterActivity()
            }
        }
    }

    private fun startFilterActivity() {
        // The extra is read back by this exact key string, and it carries the IncomeExpense report
        // type to the filter list.
        val intent = Intent(this, CategoryFilterListActivity::class.java)
        intent.putExtra(
            "CategoryFilterListPresenter.ReportType",
            MPFilterManager.ReportType.IncomeExpense
        )
        startActivity(intent)
    }
}
