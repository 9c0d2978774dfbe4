/*
 * Draws the chart through Chart and, while composed, collects the model's activity-start events,
 * turning each ToTransactionActivity effect into a launch of ReportTransactionListActivity; one
 * model instance feeds both the chart and this collector.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.chart

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.jaltenia.moneyproandroid.ui.compose.reports.pieBarChart.Chart
import com.jaltenia.moneyproandroid.ui.compose.reports.pieBarChart.ChartController
import com.jaltenia.moneyproandroid.ui.compose.reports.pieBarChart.ChartModel
import com.jaltenia.moneyproandroid.ui.compose.reports.pieBarChart.rememberChartController
import com.jaltenia.moneyproandroid.ui.reports.incomeExpenseComparison.ReportTransactionListActivity
import kotlinx.coroutines.flow.collectLatest

@Composable
fun FactChart(
    modifier: Modifier = Modifier,
    isPieChart: Boolean,
    controller: ChartController = rememberChartController(),
    model: FactChartModel = viewModel()
) {
    val context = LocalContext.current
    // Keyed on model only, so collection restarts just when a different model instance is
    // supplied, and stops when FactChart leaves composition.
    LaunchedEffect(model) {
        model.activityStartEvents.collectLatest { effect ->
            when (effect) {
                is ChartModel.UIEffect.ToTransactionActivity -> {
                    val intent = Intent(context, ReportTransactionListActivity::class.java)
                    // Copies reportPath into a new list before appending primaryKey, so the
                    // effect's own list is not mutated; e.g. path [A, B] with key C is sent as [A,
                    // B, C].
                    intent.putStringArrayListExtra(
                        "ReportTransactionListActivity.ReportPath",
                        ArrayList(effect.reportPath).apply {
                            add(effect.primaryKey)
                        }
                    )
                    intent.putExtra(
                        "ReportTransactionListActivity.ReportType",
                        0
                    )
                    // Uses the context captured when the effect started, since context is not a
                    // key of LaunchedEffect.
                    context.startActivity(intent)
                }
            }
        }
    }
    Chart(
        modifier = modifier,
        isPieChart = isPieChart,
        controller = controller,
        model = model
    )
}
