/*
 * Defines the view and presenter roles for a list screen of duplicate transactions. The presenter
 * reuses the generic list-presenter contract, typed to this view. The view can show an empty
 * title, a progress bar or the list of transaction items.
 */
package com.jaltenia.moneyproandroid.ui.onlineBanking.duplicateTransactionListActivity

import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.mvp.IMVPView
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTransactionListItemViewModel

import java.util.ArrayList

import onlineBanking.objects.MPOBTransaction

interface DuplicateTransactionListContract {

    interface View : IMVPView {
        fun showEmptyTitle()
        fun showProgressBar()
        fun showTransactions(viewModels: ArrayList<MVPTransactionListItemViewModel>)
        /**
         * Receives both the stored transaction and its online-banking counterpart, so the opened
         * screen has the pair.
         */
        fun startTransactionActivity(transaction: MPTransaction, obTransaction: MPOBTransaction)
    }

    interface Presenter : MVPListViewAdapter.IMVPListPresenter<View>
}
