/*
 * Defines the two sides of the category filter screen: the presenter tells the view to refresh
 * rows or open one filter type, and the view reports back when settings changed or a reset was
 * asked for.
 */
package com.jaltenia.moneyproandroid.ui.filters.categoryFilterListActivity

import com.jaltenia.moneyproandroid.filters.MPFilterManager
import com.jaltenia.moneyproandroid.mvp.IMVPView
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter

interface CategoryFilterListContract {

    interface View: IMVPView {

        /**
         * Receives the full row list after each reload, not a change set.
         */
        fun updateCategories(viewModels: ArrayList<MVPBaseCellViewModel>)
        fun startFilterListActivity(filterType: MPFilterManager.FilterType)
    }

    interface Presenter: MVPListViewAdapter.IMVPListPresenter<View> {

        /**
         * Called after a filter screen returns, so the presenter can re-read the filter settings.
         */
        fun onSettingsChanged()
        fun showResetDialog()
    }

}
