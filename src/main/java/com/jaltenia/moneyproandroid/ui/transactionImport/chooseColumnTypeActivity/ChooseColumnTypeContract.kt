/*
 * Defines the view and presenter pair for the column type page. The presenter decides what is
 * shown and where to go, and calls the View methods; the view reports bar button clicks and
 * permission answers back to it.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.chooseColumnTypeActivity

import com.jaltenia.moneyproandroid.mvp.IMVPPresenter
import com.jaltenia.moneyproandroid.mvp.IMVPView
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPChooserModel

interface ChooseColumnTypeContract {
    interface View : IMVPView {
        fun showProgressBar()

        fun hideProgressBar()

        fun nextPage(columnType: Int)

        fun prevPage()

        fun startImportTransactionListActivity()

        fun startChooseMatchesActivity(columnIndex: Int)

        fun startChooseDateFormatActivity()

        fun initChooser(model: MVPChooserModel)

        fun updateChooser()

        fun initList(viewModels: List<MVPBaseCellViewModel>)

        fun finishWithError()

        fun requestPermission(permission: String)
    }

    interface Presenter : IMVPPresenter<View> {
        override fun onRightBarButtonClick()

        override fun onLeftBarButtonClick()

        /**
         * Receives the answer to View.requestPermission, with true meaning the permission is
         * granted.
         */
        fun onRequestPermissionsResult(result: Boolean)
    }
}
