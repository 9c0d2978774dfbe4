/*
 * Shows a chart report screen as the View half of an MVP pair, with the presenter built from the
 * Hilt-injected factory and driving the screen through the contract's callbacks. After init binds
 * the progress bar, date range picker, chart and empty label, the presenter switches among
 * loading, chart and empty states and pushes chart and date range models in. Filter editing is
 * handed to a separate activity chosen by report type, and any result coming back tells the
 * presenter through onFiltersChanged.
 */
package com.jaltenia.moneyproandroid.ui.charts.chartReportActivity

import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.graphics.ColorUtils

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.filters.MPFilterManager
import com.jaltenia.moneyproandroid.hilt.mvp.ChartReportPresenterFactory
import com.jaltenia.moneyproandroid.ui.charts.MPBaseChartView
import com.jaltenia.moneyproandroid.ui.common.view.MPDateRangePicker
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPChartReportViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPDateRangePickerViewModel2
import com.jaltenia.moneyproandroid.ui.filters.categoryFilterListActivity.CategoryFilterListActivity
import com.jaltenia.moneyproandroid.ui.filters.filterListActivity.FilterListActivity

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class ChartReportActivity :
    Hilt_ChartReportActivity<ChartReportContract.Presenter, ChartReportContract.View>(),
    ChartReportContract.View {
    /**
     * The view fields are lateinit and bound in init, so any callback that touches them before
     * init has run throws UninitializedPropertyAccessException.
     */
    private lateinit var mProgressBar: ProgressBar
    private lateinit var mReportChart: MPBaseChartView
    private lateinit var mEmpty: TextView
    private lateinit var mDateRangePicker: MPDateRangePicker

    /**
     * Hilt fills this field through the generated Hilt_ChartReportActivity base class.
     */
    @Inject
    override lateinit var presenterFactory: ChartReportPresenterFactory

    override fun contentViewId(): Int {
        return R.layout.activity_report_line_chart
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        mProgressBar = findViewById(R.id.progress_bar)
        mDateRangePicker = findViewById(R.id.date_range_picker)
        mReportChart = findViewById(R.id.chart)
        mEmpty = findViewById<TextView>(R.id.empty)
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        // Alpha 128 out of 255 draws the empty label at about half the opacity of the theme tint;
        // this reads mEmpty, so it depends on init having bound it first.
        mEmpty.setTextColor(ColorUtils.setAlphaComponent(themeManager.colorTint(), 128))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Called for every returning result, whatever its request or result code and even when the
        // filter screen was cancelled, so the presenter can refresh for possibly changed filters.
        presenter.onFiltersChanged()
    }

    /**
     * startLoading, stopLoading and showNoData each leave exactly one of progress bar, chart and
     * empty label visible.
     */
    override fun startLoading() {
        mProgressBar.setVisibility(android.view.View.VISIBLE)
        mReportChart.setVisibility(android.view.View.GONE)
        mEmpty.setVisibility(android.view.View.GONE)
    }

    override fun stopLoading() {
        mProgressBar.setVisibility(android.view.View.GONE)
        mReportChart.setVisibility(android.view.View.VISIBLE)
        mEmpty.setVisibility(android.view.View.GONE)
    }

    override fun showNoData() {
        mProgressBar.setVisibility(android.view.View.GONE)
        mReportChart.setVisibility(android.view.View.GONE)
        mEmpty.setVisibility(android.view.View.VISIBLE)
    }

    override fun updateChart(model: MVPChartReportViewModel) {
        mReportChart.configure(model)
    }

    override fun showFilterActivity(reportType: MPFilterManager.ReportType) {
        // CashFlow and DebtBalance open the category filter list keyed by report type;
        // ProjectedBalance and NetWorth open the general filter list with their matching
        // balance-array filter type; any other type leaves intent null and nothing is launched.
        var intent: Intent? = null
        when (reportType) {
            MPFilterManager.ReportType.CashFlow, MPFilterManager.ReportType.DebtBalance -> {
                intent = Intent(this, CategoryFilterListActivity::class.java)
                intent.putExtra("CategoryFilterListPresenter.ReportType", reportType)
            }
            MPFilterManager.ReportType.ProjectedBalance -> {
                intent = Intent(this, FilterListActivity::class.java)
                intent.putExtra(
                    "FilterListBasePresenter.FilterType",
                    MPFilterManager.FilterType.ProjectedBalanceBalanceArray
                )
            }
            MPFilterManager.ReportType.NetWorth -> {
                intent = Intent(this, FilterListActivity::class.java)
                intent.putExtra(
                    "FilterListBasePresenter.FilterType",
                    MPFilterManager.FilterType.NetWorthBalanceArray
                )
            }
            else -> {
                intent = null
            }
        }

        if (null != intent) {
            // Request code 0 is never checked on return, since onActivityResult reacts to every
            // result.
            startActivityForResult(intent, 0)
        }
    }

    override fun setDateRangePickerViewModel(model: MVPDateRangePickerViewModel2) {
        mDateRangePicker.setModel(model)
    }
}
