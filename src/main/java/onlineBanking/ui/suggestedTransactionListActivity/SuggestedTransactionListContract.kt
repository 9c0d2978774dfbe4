/*
 * Declares the calls between the suggested-transaction list screen and its presenter. The View
 * shows transactions, the search field, an empty title, a loading state, the refresh action bar or
 * a subscription dialog. The Presenter builds on the shared list-presenter contract.
 */
package onlineBanking.ui.suggestedTransactionListActivity

import com.jaltenia.moneyproandroid.mvp.IMVPView
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPActionBarRefreshViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSearchViewModel

interface SuggestedTransactionListContract {

    interface View : IMVPView {
        fun showTransactions(viewModels: ArrayList<MVPBaseCellViewModel>)
        fun updateSearchView(viewModel: MVPSearchViewModel)
        fun showEmptyTitle()
        fun showProgressBar()
        fun configureCustomActionBar(actionBarViewModel: MVPActionBarRefreshViewModel)
        fun showGoldSubscriptionDialog()
    }

    interface Presenter: MVPListViewAdapter.IMVPListPresenter<View> {
        fun validationComplete();
    }
}
