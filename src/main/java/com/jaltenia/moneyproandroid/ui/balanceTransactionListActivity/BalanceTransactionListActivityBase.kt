/*
 * Base screen that shows one balance's transactions as a list, with a balance header, a date range
 * picker and an optional reconcile selector above it. A presenter pushes view models into it
 * through the view methods and gets its list setup from configureListView. Each update method only
 * copies model data into the views found in initMVPComponents, so that method must run before any
 * of them, or the lateinit fields throw. Opening other screens and the action-sheet dialogs
 * happens here, and the presenter gets activity results forwarded to it.
 */
package com.jaltenia.moneyproandroid.ui.balanceTransactionListActivity

import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.jaltenia.moneyproandroid.ActionSheetDialog
import com.jaltenia.moneyproandroid.ActionSheetDialogItem
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.controls.MPDateRangePicker
import com.jaltenia.moneyproandroid.controls.MPSegmentedControl
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.mvp.MVPAppCompatListActivity
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.recyclerView.MPSwipeOnItemTouchListener
import com.jaltenia.moneyproandroid.ui.CategoryListActivity
import com.jaltenia.moneyproandroid.ui.common.view.MVPBalanceInfoHeader
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPBalanceInfoHeaderViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPDateRangePickerViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSegmentedListItemViewModel
import com.jaltenia.moneyproandroid.ui.compose.searchActivity.SearchActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt entry point typed with the extended Contract presenter and view, but only the base View
 * methods are implemented here, so subclasses must supply startEditTransactionActivity and the two
 * extra Contract.View methods.
 */
@AndroidEntryPoint
abstract class BalanceTransactionListActivityBase : Hilt_BalanceTransactionListActivityBase<BalanceTransactionListContract.Presenter, BalanceTransactionListContract.View>(), BalanceTransactionListContractBase.View {

    /**
     * All of these are lateinit and assigned in initMVPComponents; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var itemTouchListener: MPSwipeOnItemTouchListener
    private lateinit var balanceInfoViewHolder: MVPBalanceInfoHeader
    private lateinit var dateRangePicker: MPDateRangePicker
    private lateinit var reconcileView: MPSegmentedControl
    private lateinit var mEmptyTitle: TextView
    private lateinit var mProgressBar: ProgressBar

    override fun contentViewId(): Int {
        return R.layout.activity_balance_transaction_list
    }

    override fun customActionBarId(): Int = R.layout.custom_action_bar_2r

    override fun initMVPComponents() {
        super.initMVPComponents()

        balanceInfoViewHolder = MVPBalanceInfoHeader(findViewById(R.id.balance_info))
        dateRangePicker = findViewById(R.id.date_range_picker)
        reconcileView = findViewById(R.id.reconcile_view)
        mEmptyTitle = findViewById(R.id.empty_title)
        mProgressBar = findViewById(R.id.progress_bar)

        itemTouchListener = MPSwipeOnItemTouchListener(list)
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()

        mEmptyTitle.setText(R.string.NoTransactionsTitle)
        // Alpha 128 of 255 draws the theme tint at about half opacity for the empty-state title.
        mEmptyTitle.setTextColor(ColorUtils.setAlphaComponent(themeManager.colorTint(), 128))
    }

    override fun configureListView(): MVPAppCompatListActivity.MVPRecyclerViewConfig {
        // View models and holders both come from the presenter, so the adapter's cell types are
        // decided there, not in the activity.
        return MVPAppCompatListActivity.MVPRecyclerViewConfig(presenter.configureViewModels(), presenter.configureHolders())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from startChooseCategoryActivity (request code 1000) reach the presenter through
        // here, after the superclass has handled them.
        presenter.handleOnActivityResult(requestCode, resultCode, data)
    }

    /**
     * updateModels, showEmptyTitle and showProgress each leave exactly one of progress bar, list
     * and empty title visible.
     */
    override fun updateModels(models: MutableList<out MVPBaseCellViewModel>) {
        mProgressBar.visibility = View.GONE
        list.visibility = View.VISIBLE
        mEmptyTitle.visibility = View.GONE

        // Copying into a new ArrayList turns the out-projected list into the element type the
        // adapter takes, and the adapter does not hold the caller's list.
        adapter.notifyDataSetChanged(ArrayList<MVPBaseCellViewModel>(models))
    }

    override fun showEmptyTitle() {
        mProgressBar.visibility = View.GONE
        list.visibility = View.GONE
        mEmptyTitle.visibility = View.VISIBLE
    }

    override fun showProgress() {
        mProgressBar.visibility = View.VISIBLE
        list.visibility = View.GONE
        mEmptyTitle.visibility = View.GONE
    }

    override fun updateDateRangePicker(model: MVPDateRangePickerViewModel) {
        dateRangePicker.setStartDate(model.getStartDate())
        dateRangePicker.setEndDate(model.getEndDate())
        // Each call replaces the picker's callback, so only the latest model's callback is
        // notified.
        dateRangePicker.setCallback(model.getCallback())
    }

    /**
     * A null model hides the control but leaves its old items and callback set; a non-null model
     * fills it and shows it again.
     */
    override fun updateReconcileView(model: MVPSegmentedListItemViewModel?) {
        reconcileView.visibility = if (model != null) View.VISIBLE else View.GONE
        if (model != null) {
            reconcileView.setItems(ArrayList(model.items))
            reconcileView.setSelectedIndex(model.selectedIndex)

            // If the model's handler is null, a segment change is ignored.
            reconcileView.setCallback { oldIndex: Int, newIndex: Int ->
                model.handler?.onSelectedIndexChange(oldIndex, newIndex)
            }
        }
    }

    override fun updateBalanceInfoHeader(model: MVPBalanceInfoHeaderViewModel) {
        balanceInfoViewHolder.updateWithModel(model)
    }

    override fun startCreateTransactionActivity(balanceId: String) {
        com.jaltenia.moneyproandroid.ui.compose.startCreateTransactionActivity(this, balanceId = balanceId)
    }

    override fun startCopyTransactionActivity(key: MPTransaction.Key) {
        com.jaltenia.moneyproandroid.ui.compose.startCopyTransactionActivity(this, key)
    }

    override fun startSearchActivity(balancePrimaryKey: String) {
        val intent = Intent(this, SearchActivity::class.java)
        // SearchActivity must read the balance id under this exact extra key.
        intent.putExtra("SearchActivity.BalanceId", balancePrimaryKey)
        startActivity(intent)
    }

    override fun startChooseCategoryActivity(flowType: Int) {
        val intent = Intent(this, CategoryListActivity::class.java)
        intent.putExtra("com.jaltenia.moneypro.category_list_activity.flow_type", flowType)
        // Request code 1000 marks the category result that onActivityResult hands to the
        // presenter.
        startActivityForResult(intent, 1000)
    }

    override fun showRescheduleTransactionDialog(listener: ActionSheetDialog.OnItemSelectListener) {
        // Choices are listed as tomorrow, in three days, next week; the presenter-supplied
        // listener decides what each selection does.
        val items: Array<ActionSheetDialogItem> = arrayOf(
            ActionSheetDialogItem(0, getString(R.string.ResheduleTomorrow), 1),
            ActionSheetDialogItem(0, getString(R.string.Reshedule3Days), 2),
            ActionSheetDialogItem(0, getString(R.string.ResheduleNextWeek), 3)
        )
        ActionSheetDialog.create(this, items, listener).show()
    }

    override fun showDeleteTransactionDialog(
        isRegistered: Boolean,
        isOncePeriodicity: Boolean,
        listener: ActionSheetDialog.OnItemSelectListener
    ) {
        // Only an unregistered transaction whose periodicity is not once gets two choices, future
        // entries or the current plan. Registered or once-only transactions get a single delete
        // choice.
        val items: Array<ActionSheetDialogItem> =
            if (!isRegistered && !isOncePeriodicity) {
                arrayOf(
                    ActionSheetDialogItem(2, getString(R.string.DeleteFutureEnteres), 2),
                    ActionSheetDialogItem(0, getString(R.string.DeleteCurrentPlanButtonTitle), 3)
                )
            } else {
                arrayOf(
                    ActionSheetDialogItem(2, getString(R.string.DeleteShortButtonTitle), 1)
                )
            }

        ActionSheetDialog.create(this, items, listener).show()
    }

    /**
     * Redeclared abstract so each subclass decides how editing opens, including for online
     * transactions.
     */
    abstract override fun startEditTransactionActivity(key: MPTransaction.Key, isOnlineTransaction: Boolean)

}
