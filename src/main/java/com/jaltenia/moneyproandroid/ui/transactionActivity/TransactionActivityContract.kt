/*
 * Narrows the shared transaction contract: this view can also open the suggested-transaction list.
 */
package com.jaltenia.moneyproandroid.ui.transactionActivity

import com.jaltenia.moneyproandroid.datamanager.MPTransaction

class TransactionActivityContract {

    interface View : TransactionActivityContractBase.View {
        fun startSuggestedTransactionListActivity(transaction: MPTransaction)
    }

    interface Presenter : TransactionActivityContractBase.Presenter<View>
}
