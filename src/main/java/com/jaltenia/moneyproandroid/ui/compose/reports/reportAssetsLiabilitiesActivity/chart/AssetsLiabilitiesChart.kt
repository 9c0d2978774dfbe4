/*
 * Wraps the shared Chart with an AssetsLiabilitiesChartModel and turns the model's
 * ToTransactionActivity effects into launches of ReportTransactionListActivity. The controller and
 * the model default to a remembered controller and a viewModel instance, and a caller may pass its
 * own. isPieChart is passed straight to Chart, which decides how the data is drawn.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportAssetsLiabilitiesActivity.chart

import android.content.Intent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel

import com.jaltenia.moneyproandroid.ui.compose.reports.pieBarChart.ChartController
import com.jaltenia.moneyproandroid.ui.compose.reports.pieBarChart.Chart
import com.jaltenia.moneyproandroid.ui.compose.reports.pieBarChart.ChartModel
import com.jaltenia.moneyproandroid.ui.compose.reports.pieBarChart.rememberChartController
import com.jaltenia.moneyproandroid.ui.reports.incomeExpenseComparison.ReportTransactionListActivity

import kotlinx.coroutines.flow.collectLatest

@Composable
fun AssetsLiabilitiesChart(
    modifier: Modifier = Modifier,
    isPieChart: Boolean,
    controller: ChartController = rememberChartController(),
    model: AssetsLiabilitiesChartModel = viewModel(),
) {
    val context = LocalContext.current

    // Keyed on the model, so collection restarts only when a different model is passed.
    // collectLatest cancels the handling of an earlier event once a newer one arrives.
    LaunchedEffect(model) {
        model.activityStartEvents.collectLatest { event ->
            when(event) {
                is ChartModel.UIEffect.ToTransactionActivity -> {
                    context.startActivity(
                        Intent(context, ReportTransactionListActivity::class.java).apply {
                            // The extra holds a new list: the report path with the primary key
                            // appended. For example, path [a, b] and key c give [a, b, c], and
                            // event.reportPath itself is left unchanged.
                            putStringArrayListExtra("ReportTransactionListActivity.ReportPath", ArrayList(event.reportPath).apply { add(event.primaryKey) })
                            putExtra("ReportTransactionListActivity.ReportType", 1)
                        }
                    )
                }
            }
        }
    }

    Chart(
        modifier = modifier,
        isPieChart = isPieChart,
        controller = controller,
        model = model,
    )
}
