/*
 * Defines the calls between the import transaction list screen and its presenter. The View side
 * lists what the presenter can make the screen show or start, and the Presenter side adds
 * callbacks that the view calls when child screens return results.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.importTransactionListActivity

import com.jaltenia.moneyproandroid.ActionSheetDialog
import com.jaltenia.moneyproandroid.ActionSheetDialogItem
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.mvp.IMVPPresenter
import com.jaltenia.moneyproandroid.mvp.IMVPView
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

interface ImportTransactionListContract {

    interface View : IMVPView {

        fun showTransactions(viewModels: List<MVPBaseCellViewModel>)

        fun showDialog(items: Array<ActionSheetDialogItem>, actionSheetDialogOnItemSelectListener: ActionSheetDialog.OnItemSelectListener)

        fun updateTransactions()

        fun startTransactionActivity(transaction: MPTransaction)

        fun startCategoryListActivity(flowType: Int)

        fun startBalancePageFragment()

        fun startImportedTransactionListActivity(balancePK: String)

        /**
         * Pairs with showTransactions, which undoes the loading state.
         */
        fun showLoading()

        fun finishWithError()
    }

    interface Presenter : IMVPPresenter<View> {

        fun onTransactionActivityResult(transaction: MPTransaction)

        /**
         * The activity calls this only with a non-empty category key from an OK picker result.
         */
        fun onCategoryListActivityResult(categoryPK: String)
    }
}
