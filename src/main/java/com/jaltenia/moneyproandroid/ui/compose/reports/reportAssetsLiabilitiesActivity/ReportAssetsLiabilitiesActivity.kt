/*
 * Shows the assets and liabilities report as a top bar above a chart. The chart is driven by one
 * ChartController. The controller's current segment is passed to the screen model through
 * onSegmentChanged. The model's state then sets the title, the chart type and the toggle icon.
 * Both the app bar back button and the system back step out of chart levels through the controller
 * before the activity finishes.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportAssetsLiabilitiesActivity

import androidx.activity.viewModels
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.reports.pieBarChart.ChartController
import com.jaltenia.moneyproandroid.ui.compose.reports.reportAssetsLiabilitiesActivity.chart.AssetsLiabilitiesChart

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class ReportAssetsLiabilitiesActivity @Inject constructor() : Hilt_ReportAssetsLiabilitiesActivity<ReportAssetsLiabilitiesScreenModel>() {
    private val model by viewModels<ReportAssetsLiabilitiesScreenModel>()
    /**
     * TopBar, Content and the chart all use this single instance, so every back path sees the same
     * chart level.
     */
    private val chartController = ChartController()

    override fun model(): ReportAssetsLiabilitiesScreenModel {
        return model
    }

    @Composable
    override fun TopBar() {
        val state by model.state.collectAsStateWithLifecycle()

        // While the model has no title yet, the wait message is shown instead.
        val title = if (state.title != null) {
            state.title!!
        } else {
            stringResource(R.string.WaitMessage)
        }
        // The icon shows the chart type the button switches to: a bar icon while the pie chart is
        // showing, and a pie icon otherwise.
        val icon = if (state.isPieChart) {
            R.drawable.ic_barchart
        } else {
            R.drawable.ic_piechart
        }

        MPAppBar(
            // Back leaves the current chart level first, then closes the screen
            onLeftClick = {
                if (chartController.canGoBack) {
                    chartController.goBack()
                } else {
                    finish()
                }
            },
            rightIconId = icon,
            onRightClick = { model.onChangeChartClick() },
            title = title
        )
    }

    @Composable
    override fun Content(model: ReportAssetsLiabilitiesScreenModel) {

        // This handler is enabled only while a chart level can be left, so at the top level the
        // system back falls through and closes the screen.
        BackHandler(chartController.canGoBack) { chartController.goBack() }

        val currentSegment by chartController.currentSegment.collectAsStateWithLifecycle()
        // The effect is keyed on currentSegment, so it runs on first composition and again after
        // each segment change.
        LaunchedEffect(currentSegment) {
            model.onSegmentChanged(currentSegment)
        }

        val state by model.state.collectAsStateWithLifecycle()
        AssetsLiabilitiesChart(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .padding(horizontal = 0.dp, vertical = 10.dp),
            isPieChart = state.isPieChart,
            controller = chartController
        )
    }
}
