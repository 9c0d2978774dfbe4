/*
 * Defines the MVP contract for the chart report screen: the presenter drives the View through
 * loading, empty and chart states and asks it to open filter editing, while the View reports
 * filter changes back.
 */
package com.jaltenia.moneyproandroid.ui.charts.chartReportActivity

import com.jaltenia.moneyproandroid.filters.MPFilterManager
import com.jaltenia.moneyproandroid.mvp.IMVPPresenter
import com.jaltenia.moneyproandroid.mvp.IMVPView
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPChartReportViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPDateRangePickerViewModel2

class ChartReportContract {
    interface View : IMVPView {
        fun startLoading()
        fun stopLoading()
        fun showNoData()
        fun updateChart(model: MVPChartReportViewModel)
        fun showFilterActivity(reportType: MPFilterManager.ReportType)
        fun setDateRangePickerViewModel(model: MVPDateRangePickerViewModel2)
    }

    interface Presenter : IMVPPresenter<View> {
        /**
         * Invoked by the view whenever any started activity returns a result.
         */
        fun onFiltersChanged()
    }
}
