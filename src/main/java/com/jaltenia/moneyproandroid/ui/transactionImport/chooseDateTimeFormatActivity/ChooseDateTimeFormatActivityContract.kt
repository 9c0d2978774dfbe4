/*
 * Defines the two sides of the date-format screen. The presenter exposes the bar-button handlers,
 * and the view exposes calls that show the column values, set up or redraw the format chooser, and
 * open the transaction list.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.chooseDateTimeFormatActivity

import com.jaltenia.moneyproandroid.mvp.IMVPPresenter
import com.jaltenia.moneyproandroid.mvp.IMVPView
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPChooserModel

interface ChooseDateTimeFormatActivityContract {

    interface Presenter : IMVPPresenter<View> {
        override fun onRightBarButtonClick()
        override fun onLeftBarButtonClick()
    }

    interface View : IMVPView {
        fun startImportTransactionListActivity()
        fun initChooser(model: MVPChooserModel)
        fun updateChooser()
        fun initList(viewModels: List<MVPBaseCellViewModel>)
    }
}
