/*
 * Wraps prepared chart data in a new chart view model and sets its drawing options from the report
 * type. The data is attached for every type, and the returned model is freshly built on each call.
 */
package com.jaltenia.moneyproandroid.newReports

import com.jaltenia.moneyproandroid.filters.MPFilterManager
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPChartReportViewModel

class MPReportConfigurator {

    companion object {
        fun configure(reportType: MPFilterManager.ReportType, data: MPReportChartData): MVPChartReportViewModel {
            val reportViewModel = MVPChartReportViewModel()
            reportViewModel.chartData = data

            // Only cash flow and debt balance change settings, and they differ just in
            // advancedLegend; any other report type keeps the view model's default options.
            when (reportType) {
                MPFilterManager.ReportType.CashFlow -> {
                    reportViewModel.chartAreaTextWithStroke = false
                    reportViewModel.drawSigns = true
                    reportViewModel.advancedLegend = false
                }
                MPFilterManager.ReportType.DebtBalance -> {
                    reportViewModel.chartAreaTextWithStroke = false
                    reportViewModel.drawSigns = true
                    reportViewModel.advancedLegend = true
                }
                else -> {
                }
            }

            return reportViewModel
        }
    }
}
