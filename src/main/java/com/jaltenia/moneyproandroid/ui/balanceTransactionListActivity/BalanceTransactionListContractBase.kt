/*
 * Presenter and view contract for a balance's transaction list. The presenter is generic over the
 * view so extended contracts can plug in a richer view type. It handles list setup and forwarded
 * activity results. The view side only shows state and opens screens or dialogs; dialog choices
 * come back through listeners the presenter passes in.
 */
package com.jaltenia.moneyproandroid.ui.balanceTransactionListActivity

import android.content.Intent
import com.jaltenia.moneyproandroid.ActionSheetDialog
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.mvp.IMVPView
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPBalanceInfoHeaderViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPDateRangePickerViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSegmentedListItemViewModel

interface BalanceTransactionListContractBase {

    /**
     * Building on the list presenter contract, the list's view models and holders come from here.
     */
    interface Presenter<V : View>: MVPListViewAdapter.IMVPListPresenter<V> {
        fun handleOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    interface View: IMVPView {
        /**
         * Showing models, the empty title and progress are separate calls, so the presenter picks
         * which state the screen is in.
         */
        fun updateModels(models: MutableList<out MVPBaseCellViewModel>)
        fun showEmptyTitle()
        fun showProgress()
        fun updateDateRangePicker(model: MVPDateRangePickerViewModel)
        /**
         * Passing null hides the reconcile selector.
         */
        fun updateReconcileView(model: MVPSegmentedListItemViewModel?)
        fun updateBalanceInfoHeader(model: MVPBalanceInfoHeaderViewModel)
        fun startCreateTransactionActivity(balancePrimaryKey: String)
        fun startCopyTransactionActivity(key: MPTransaction.Key)
        /**
         * Left abstract in BalanceTransactionListActivityBase, so each concrete screen chooses how
         * an edit is opened.
         */
        fun startEditTransactionActivity(key: MPTransaction.Key, isOnlineTransaction: Boolean)
        fun startSearchActivity(balancePrimaryKey: String)
        fun startChooseCategoryActivity(flowType: Int)
        fun showRescheduleTransactionDialog(listener: ActionSheetDialog.OnItemSelectListener)
        fun showDeleteTransactionDialog(isRegistered: Boolean, isOncePeriodicity: Boolean, listener: ActionSheetDialog.OnItemSelectListener)
    }
}
