/*
 * Declares both sides of the column-matching screen. The presenter receives bar-button clicks and
 * the key of an object picked in another screen. The view offers page moves, picker launches, list
 * refreshes and an error exit, all called by the presenter.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.chooseMatchesActivity

import com.jaltenia.moneyproandroid.mvp.IMVPPresenter
import com.jaltenia.moneyproandroid.mvp.IMVPView
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

interface ChooseMatchesContract {
    interface Presenter : IMVPPresenter<View> {
        override fun onLeftBarButtonClick()
        override fun onRightBarButtonClick()

        /**
         * Called by the activity only after a picker returns RESULT_OK with a non-null key.
         */
        fun onObjectSelect(selectedPrimaryKey: String)
    }

    interface View : IMVPView {
        override fun setTitle(title: String)

        fun nextPage(columnIndex: Int)
        fun prevPage()

        fun startBalanceListActivity()
        fun startPayeeListActivity()
        fun startCategoryListActivity(flowType: Int)
        fun startClassTypeListActivity()
        fun startTransactionTypeActivity()

        fun startChooseDateFormatActivity()
        fun startImportTransactionListActivity()

        fun initList(viewModels: List<MVPBaseCellViewModel>)
        fun updateList()

        fun finishWithError()
    }
}
