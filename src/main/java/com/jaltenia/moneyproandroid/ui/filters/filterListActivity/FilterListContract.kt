/*
 * Defines what the filter list screen and its presenters use from each other: the view can show
 * the income/outcome switcher and redraw the filter rows, and the presenter is a list presenter
 * that can also show a reset dialog.
 */
package com.jaltenia.moneyproandroid.ui.filters.filterListActivity

import android.content.Context
import com.jaltenia.moneyproandroid.mvp.IMVPView
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPActionBarSwitcherViewModel

interface FilterListContract {

    interface View : IMVPView {
        fun configureActionBarSwitcher(actionBarSwitcherViewModel: MVPActionBarSwitcherViewModel)
        fun updateFilters(viewModels: ArrayList<MVPBaseCellViewModel>)
    }

    interface Presenter : MVPListViewAdapter.IMVPListPresenter<View> {
        fun showResetDialog(context: Context)
    }
}
