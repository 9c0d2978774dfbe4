/*
 * Narrows the shared base contract for this list: the presenter adds nothing, while the view adds
 * a dialog for online categories and opening suggested transactions for one transaction key.
 */
package com.jaltenia.moneyproandroid.ui.balanceTransactionListActivity

import com.jaltenia.moneyproandroid.ActionSheetDialog
import com.jaltenia.moneyproandroid.datamanager.MPTransaction

interface BalanceTransactionListContract {

    interface Presenter : BalanceTransactionListContractBase.Presenter<View> {
    }

    interface View : BalanceTransactionListContractBase.View {
        fun showHandleOnlineCategoryDialog(itemSelectListener: ActionSheetDialog.OnItemSelectListener)
        fun startSuggestedTransactionListActivity(transactionKey: MPTransaction.Key)
    }
}
