/*
 * Defines the view and presenter contract for a suggested-transactions screen: a list presenter
 * bound to this View drives it by pushing cell view models, search and action-bar state, empty and
 * progress states, and requests to open a transaction screen or a Gold subscription dialog.
 */
package com.jaltenia.moneyproandroid.ui.onlineBanking.suggestedTransactionListActivity

import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.mvp.IMVPView
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPActionBarRefreshViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSearchViewModel

import java.util.ArrayList

interface SuggestedTransactionListContract {

    interface View : IMVPView {
        fun showTransactions(viewModels: ArrayList<MVPBaseCellViewModel?>?)
        fun updateSearchView(viewModel: MVPSearchViewModel?)
        fun configureCustomActionBar(actionBarViewModel: MVPActionBarRefreshViewModel?)
        fun showEmptyTitle()
        fun showProgressBar()
        /**
         * Both transactions are nullable, so the view must cope with either one being absent when
         * it opens the transaction screen.
         */
        fun startTransactionActivity(transaction: MPTransaction?, plannedTransaction: MPTransaction?)
        fun showGoldSubscriptionDialog()
    }

    interface Presenter : MVPListViewAdapter.IMVPListPresenter<View> {
        fun validationComplete()
    }

}
