/*
 * Defines the agreement between the payee list screen and its presenter. The presenter is a
 * generic list presenter typed to this View. The View lists every screen action the presenter may
 * ask for.
 */
package com.jaltenia.moneyproandroid.ui.objectLists.payeeListActivity

import com.jaltenia.moneyproandroid.ActionSheetDialog
import com.jaltenia.moneyproandroid.ActionSheetDialogItem
import com.jaltenia.moneyproandroid.mvp.IMVPView
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSearchAddViewModel

import java.util.ArrayList

interface PayeeListActivityContract {
    /**
     * This adds nothing of its own; every presenter method comes from IMVPListPresenter.
     */
    interface Presenter : MVPListViewAdapter.IMVPListPresenter<View>
    interface View : IMVPView {
        fun showProgressBar()
        fun updateSearchView(addViewModel: MVPSearchAddViewModel)
        fun showPayees(viewModels: ArrayList<MVPBaseCellViewModel>)
        fun startPayeeActivity(payeePK: String)
        /**
         * The nullable key allows closing with a result that names no payee.
         */
        fun finishWithResult(payeePK: String?)
        fun showDialog(items: Array<ActionSheetDialogItem>, actionSheetDialogOnItemSelectListener: ActionSheetDialog.OnItemSelectListener)
    }
}
