/*
 * Defines the two-way contract for the comparison report. The presenter drives the view through
 * its display states, date picker setup, single-row updates and opening the filter screen. The
 * view reports lifecycle, filter results and list gestures back to the presenter.
 */
package com.jaltenia.moneyproandroid.ui.reports.incomeExpenseComparison

import com.jaltenia.moneyproandroid.mvp.IMVPView
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPDateRangePickerViewModel

interface IncomeExpenseComparisonContract {
    interface View: IMVPView {
        fun showProgressBar()
        fun showEmptyTitle()
        fun showReport(viewModels: ArrayList<MVPBaseCellViewModel>)
        fun notifyItemChanged(viewModels: ArrayList<MVPBaseCellViewModel>, position: Int)
        fun configureDatePicker(viewModel: MVPDateRangePickerViewModel)
        fun showFilterActivity()
    }

    interface Presenter: MVPListViewAdapter.IMVPListPresenter<View> {
        fun clearReport()
        fun onSettingsChanged()
        fun showSwitcher()
        fun hideSwitcher()
    }
}
