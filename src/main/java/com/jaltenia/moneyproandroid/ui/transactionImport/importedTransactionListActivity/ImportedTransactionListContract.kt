/*
 * Sets the two-way contract between the imported-transaction list screen and its presenter. The
 * view side offers navigation to other screens, display of row view models, in-place refresh, an
 * action sheet and a loading state. The presenter side takes the bar-button taps and the results
 * the activity forwards from the transaction and category screens.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.importedTransactionListActivity

import com.jaltenia.moneyproandroid.ActionSheetDialog
import com.jaltenia.moneyproandroid.ActionSheetDialogItem
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.mvp.IMVPPresenter
import com.jaltenia.moneyproandroid.mvp.IMVPView
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

interface ImportedTransactionListContract {
    interface View : IMVPView {
        fun startTransactionActivity()
        fun startTransactionActivity(transaction: MPTransaction)
        fun startBalanceTransactionListActivity(balancePK: String)
        fun startCategoryListActivity(flowType: Int)
        fun startSearchActivity(balancePK: String)
        fun startBalancePageFragment()
        fun showTransactions(viewModels: List<MVPBaseCellViewModel>)
        fun updateTransactions()
        fun showDialog(
            items: Array<ActionSheetDialogItem>,
            actionSheetDialogOnItemSelectListener: ActionSheetDialog.OnItemSelectListener
        )

        fun showLoading()
    }

    interface Presenter : IMVPPresenter<View> {
        override fun onLeftBarButtonClick()
        override fun onRightBarButtonClick()
        override fun onRightBarButton1Click()
        /**
         * The transaction is nullable because the activity passes null when the editing screen
         * returns no data.
         */
        fun onTransactionActivityResult(transaction: MPTransaction?)
        /**
         * The key is always non-empty, because the activity filters out empty results before
         * calling this.
         */
        fun onCategoryListActivityResult(categoryPK: String)
    }
}
