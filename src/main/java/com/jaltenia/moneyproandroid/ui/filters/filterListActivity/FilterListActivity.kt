/*
 * Hosts the screen where one filter type's values are changed. The filter type comes from the
 * extra set by the category screen, and it picks the action bar layout. The category types get the
 * layout with a segmented switcher, which the presenter fills through configureActionBarSwitcher.
 * The presenter supplies the row list and holders. Updates are posted to the list so the adapter
 * refresh runs later on the list's message queue.
 */
package com.jaltenia.moneyproandroid.ui.filters.filterListActivity

import android.view.View
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.controls.MPSegmentedControl
import com.jaltenia.moneyproandroid.filters.MPFilterManager
import com.jaltenia.moneyproandroid.hilt.mvp.FilterListPresenterFactory
import com.jaltenia.moneyproandroid.mvp.MVPAppCompatListActivity
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPActionBarSwitcherViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * An activity used to changing the filters settings in report screen.
 * MVP View
 */

@AndroidEntryPoint
class FilterListActivity: Hilt_FilterListActivity<FilterListContract.Presenter, FilterListContract.View>(), FilterListContract.View {

    //region === CONSTANTS ===

    companion object {
        /**
         * Set as an intent extra by CategoryFilterListActivity and read back from the saved data
         * source here.
         */
        const val PARAM_FILTER_TYPE = "FilterListBasePresenter.FilterType"
    }
    //endregion

    //region === FIELDS ===

    @Inject
    override lateinit var presenterFactory: FilterListPresenterFactory
    //endregion

    //region === MVPAppCompatListActivity OVERRIDES
    override fun customActionBarId() =
        when (savedDataSource.getSerializable(PARAM_FILTER_TYPE)) {
            // Only these three category filter types get the action bar with the switcher; all
            // others use the plain custom bar.
            MPFilterManager.FilterType.PlannedTransactionsCategory,
            MPFilterManager.FilterType.CommonCategory,
            MPFilterManager.FilterType.IncomeExpenseComparisonCategory -> R.layout.action_bar_filter
            else -> R.layout.custom_action_bar
        }

    override fun contentViewId() = R.layout.activity_filter_list

    override fun onRightBarButtonClick(v: View?) {
        super.onRightBarButtonClick(v)
        // Passes this activity to the presenter, which uses it to show the reset dialog.
        presenter.showResetDialog(this)
    }
    //endregion

    //region === MVPAppCompatListActivity OVERRIDES ===

    override fun configureListView(): MVPRecyclerViewConfig {
        return MVPRecyclerViewConfig(presenter.configureViewModels(), presenter.configureHolders())
    }

    override fun updateFilters(viewModels: ArrayList<MVPBaseCellViewModel>) {

        // Deferred to the list's message queue
        list.post {
            adapter.notifyDataSetChanged(viewModels)
        }
    }

    override fun configureActionBarSwitcher(actionBarSwitcherViewModel: MVPActionBarSwitcherViewModel) {

        val segmentedControl = this.findViewById<View>(R.id.switcher) as MPSegmentedControl

        // The switcher segments appear in the order of the view model's items.
        for (item in actionBarSwitcherViewModel.items)
            segmentedControl.addItem(item)

        segmentedControl.selectedIndex = actionBarSwitcherViewModel.selectedIndex

        // The selected index is read after the click is handled; a null handler makes the tap do
        // nothing beyond the control's own change.
        segmentedControl.setOnClickListener {
            actionBarSwitcherViewModel.handler?.onSwitchChecked(segmentedControl.selectedIndex)
        }
    }

    //endregion
}
