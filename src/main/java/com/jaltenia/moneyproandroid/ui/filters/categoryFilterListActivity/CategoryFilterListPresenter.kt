/*
 * Builds the category filter screen for the report type read from saved state. When the view is
 * ready, it sets the title and back and reset buttons, then loads one simple row per filter
 * category from MPFilterManager. Each row's click asks the view to open that category's filter
 * type. The reset dialog and onSettingsChanged both follow the same steps: refresh the reset
 * button's enabled state, push the action bar model to the view and rebuild the rows. The row list
 * is a single ArrayList that is cleared and refilled in place and shared with the view's adapter.
 */
package com.jaltenia.moneyproandroid.ui.filters.categoryFilterListActivity

import android.content.Context
import android.view.View
import com.jaltenia.moneyproandroid.ActionSheetDialog
import com.jaltenia.moneyproandroid.ActionSheetDialogItem
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.filters.MPFilterManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPBasePresenter
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPSimpleListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSimpleListItemViewModel

class CategoryFilterListPresenter constructor(
    savedDataSource: IMVPDataSource,
    logger: ILogger,
    private val activityContext: Context,
    private val themeManager: MPThemeManager,
    private val filterManager: MPFilterManager
) : MVPBasePresenter<CategoryFilterListContract.View>(savedDataSource, logger), CategoryFilterListContract.Presenter {

    //region === CONSTANTS ===

    companion object {
        /**
         * Key under which the caller stores the report type in the saved data source.
         */
        const val PARAM_REPORT_TYPE = "CategoryFilterListPresenter.ReportType"

        /**
         * View type shared by configureHolders and every row model, mapping rows to the simple
         * list item holder.
         */
        const val TYPE_ROW = 1
    }
    //endregion

    //region === FIELDS ===
    private val viewModels = ArrayList<MVPBaseCellViewModel>()

    private lateinit var reportType: MPFilterManager.ReportType
    //endregion

    init {
        // If getSerializable yields null or a value of another type, this cast throws while the
        // presenter is being built.
        reportType = savedDataSource.getSerializable(PARAM_REPORT_TYPE) as MPFilterManager.ReportType
    }

    override fun viewIsReady() {
        super.viewIsReady()

        view?.setTitle(activityContext.getString(R.string.ReportFiltrTitle))

        with(actionBarViewModel) {
            setLeftBarButtonIcon(themeManager.backIcon())
            setLeftBarButtonVisibility(View.VISIBLE)

            setRightBarButtonText(activityContext.getString(R.string.ResetButtonTitle))
            // Reset is enabled only while the report's filters differ from their defaults, so
            // there is nothing to reset on a fresh report.
            setRightBarButtonEnabled(!filterManager.isDefaultSettings(reportType))
            setRightBarButtonVisibility(View.VISIBLE)
        }

        view?.setActionBarViewModel(actionBarViewModel)

        loadFilterCategories()
    }

    override fun configureHolders(): Map<Int, MVPListViewAdapter.MVPHolderInstance> {
        return HashMap<Int, MVPListViewAdapter.MVPHolderInstance>().apply {
            put(TYPE_ROW, MVPListViewAdapter.MVPHolderInstance(MVPSimpleListItemViewHolder::class, R.layout.list_item_simple))
        }
    }

    override fun showResetDialog() {
        val actionSheetDialogItem = arrayOf(ActionSheetDialogItem(2, activityContext.getString(R.string.ResetButtonTitle), 0x01))

        // The callback ignores which dialog and item were chosen; picking the single item resets
        // the report's filters.
        val actionSheetDialog = ActionSheetDialog.create(activityContext, actionSheetDialogItem) { dialog, item ->
            filterManager.resetSettingsForReport(reportType)

            // Re-checked after the reset so the button state matches the new settings.
            actionBarViewModel.setRightBarButtonEnabled(!filterManager.isDefaultSettings(reportType))

            view?.setActionBarViewModel(actionBarViewModel)

            loadFilterCategories()
        }

        actionSheetDialog.show()
    }

    /**
     * Returns the live list, not a copy, so rows loaded later reach the adapter that got this
     * reference.
     */
    override fun configureViewModels() = viewModels

    override fun onLeftBarButtonClick() {
        super.onLeftBarButtonClick()

        view?.finish()
    }

    override fun onSettingsChanged() {
        actionBarViewModel.setRightBarButtonEnabled(!filterManager.isDefaultSettings(reportType))

        view?.setActionBarViewModel(actionBarViewModel)

        loadFilterCategories()
    }

    private fun loadFilterCategories() {
        // Cleared in place rather than replaced, which keeps the adapter's reference to the same
        // list valid.
        viewModels.clear()

        val filterCategories = filterManager.filterCategories(reportType)

        for (filterCategory in filterCategories) {
            val simpleListItemViewModel = MVPSimpleListItemViewModel(themeManager)

            simpleListItemViewModel.title = filterCategory.name
            simpleListItemViewModel.detail = filterCategory.detail
            simpleListItemViewModel.type = TYPE_ROW

            simpleListItemViewModel.handler = object: MVPSimpleListItemViewModel.Handler {
                override fun onClick() {
                    // Each handler captures its own filterCategory, so a tap opens that row's
                    // source filter type.
                    view?.startFilterListActivity(filterCategory.source)
                }
            }

            viewModels.add(simpleListItemViewModel)
        }

        // Called after every rebuild, including when there are no categories and the list is
        // empty.
        view?.updateCategories(viewModels)
    }
}
