/*
 * Builds the projected-balance report's account filter list, with checkable balance rows grouped
 * under headers for balance categories 0 and 1. Hidden balances appear only when the
 * hidden-accounts filter is on. configureObjects returns a flat list of Int section ids and
 * MPBalance objects, and modelsAsObjects maps that list to header and row view models. The Reset
 * button is enabled only while the ProjectedBalance report differs from its defaults. Resetting
 * restores the defaults and then reloads the filters and the settings.
 */
package com.jaltenia.moneyproandroid.ui.filters.filterListActivity

import android.content.Context
import android.view.View
import com.jaltenia.moneyproandroid.ActionSheetDialog
import com.jaltenia.moneyproandroid.ActionSheetDialogItem
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.filters.MPFilterManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPFilterViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSectionCellViewModel

class FilterListProjectedBalancePresenter(source: IMVPDataSource, activityContext: Context, logger: ILogger, themeManager: MPThemeManager, iconManager: MPIconManager, accountSettings: MPAccountSettings, filterManager: MPFilterManager, private val balanceLogic: MPBalanceLogic) : FilterListBasePresenter(source, activityContext, logger, themeManager, iconManager, accountSettings, filterManager) {

    override fun viewIsReady() {
        super.viewIsReady()
        actionBarViewModel.setRightBarButtonVisibility(View.VISIBLE)
        actionBarViewModel.setRightBarButtonText(activityContext.getString(R.string.ResetButtonTitle))
        // Disabled when ProjectedBalance is already at its defaults.
        actionBarViewModel.isRightBarButtonEnabled = !filterManager.isDefaultSettings(MPFilterManager.ReportType.ProjectedBalance)
        view?.setActionBarViewModel(actionBarViewModel)
    }

    override fun showResetDialog(context: Context) {
        // Picking the single Reset item resets the ProjectedBalance settings and then calls
        // loadFilters before loadSettings.
        val resetDialog = ActionSheetDialog.create(context, arrayOf<ActionSheetDialogItem>(ActionSheetDialogItem(2, context.getString(R.string.ResetButtonTitle), 1)))
        { _, _ ->
            filterManager.resetSettingsForReport(MPFilterManager.ReportType.ProjectedBalance)
            loadFilters()
            loadSettings()
        }
        resetDialog.show()
    }

    override fun configureAdditionalFields(): Array<MPFilterManager.FilterType> {
        // Two extra filter fields are added here, and only the hidden-accounts one is read by this
        // presenter when choosing which balances to list.
        return arrayOf(MPFilterManager.FilterType.ProjectedBalanceMergedData, MPFilterManager.FilterType.CommonHiddenAccounts)
    }

    /**
     * The action bar is refreshed first, so the Reset button follows the current filters.
     * Categories 0 and 1 are then walked in order.
     */
    override fun configureObjects(): List<*> {
        updateActionBar()
        val showHiddenAccounts = filterManager.getValueForFilter(MPFilterManager.FilterType.CommonHiddenAccounts) as Boolean

        var allObjects: MutableList<Any?> = mutableListOf()
        listOf(0, 1).forEach {
            val balancesForSection: MutableList<Any?> = ArrayList(balanceLogic.getSortedObjects(listOf(it).toIntArray()))
            if (balancesForSection.isNotEmpty()) {
                // The id goes in before its balances so modelsAsObjects can emit the header first.
                allObjects.add(it);
                var isSectionEmpty = true;
                for (item in balancesForSection) {
                    val currentBalance = item as MPBalance
                    if (currentBalance.isHidden && !showHiddenAccounts) {
                        continue;
                    }
                    isSectionEmpty = false;
                    allObjects.add(currentBalance);
                }
                // Drop the section header when none of its balances is shown
                if (isSectionEmpty) {
                    // Nothing was added after the header, so the last element is the header
                    // itself.
                    allObjects.removeAt(allObjects.size - 1);
                }
            }
        }

        return allObjects;
    }

    private fun configureSectionModel(sectionId: Int): MVPSectionCellViewModel {
        val sectionModel = MVPSectionCellViewModel()
        sectionModel.type = TYPE_SECTION
        // Ids other than 0 and 1 get an empty title.
        val title =
                when (sectionId) {
                    1 -> activityContext.getString(R.string.BalanceCategoryCreditCard)
                    0 -> activityContext.getString(R.string.BalanceCategoryCashFlow)
                    else -> "";
                }
        sectionModel.title = title
        sectionModel.isDrawDivider = false;
        return sectionModel
    }

    override fun addViewModelForAllCellItem() {
        super.addViewModelForAllCellItem()

        // Only categories 0 and 1 are checked, the same ones configureObjects lists.
        val allBalanceObjects: MutableList<Any?> = ArrayList(balanceLogic.getSortedObjects(intArrayOf(0, 1)))
        val showHiddenAccounts = filterManager.getValueForFilter(MPFilterManager.FilterType.CommonHiddenAccounts) as Boolean

        // Stays true when there are no balances, or when every balance is hidden and the filter is
        // off; the last cell then draws its divider.
        var allHidden = true;
        for (balanceObject in allBalanceObjects) {
            if (!(balanceObject as MPBalance).isHidden || showHiddenAccounts) {
                allHidden = false;
            }
        }

        (viewModels.get(viewModels.size - 1) as MVPBaseCellViewModel).isDrawDivider = allHidden;
    }

    /**
     * Rows start with a divider, and each new header clears the divider of the cell just before
     * it. For [0, A, 1, B], row A ends up with no divider. Objects that are neither MPBalance nor
     * Int are skipped.
     */
    override fun modelsAsObjects(objects: List<*>): MutableList<MVPBaseCellViewModel> {
        val viewModels: MutableList<MVPBaseCellViewModel> = ArrayList()
        objects.forEach {
            if (it is MPBalance) {
                val cellViewModel = MVPFilterViewModel(themeManager)
                cellViewModel.type = TYPE_ROW
                cellViewModel.title = it.name;
                cellViewModel.titleIcon = it.image(themeManager, iconManager);
                cellViewModel.valueForSettings = it.primaryKey();
                cellViewModel.level = FILTER_LEVEL_1;
                cellViewModel.handler = object : MVPFilterViewModel.Handler {
                    override fun onClick(position: Int) {
                        // The checked state flips before the position is passed to
                        // updateCheckboxesAndSave.
                        cellViewModel.isChecked = !cellViewModel.isChecked
                        updateCheckboxesAndSave(position)
                    }
                };
                cellViewModel.isHidden = it.isHidden
                cellViewModel.isDrawDivider = true
                viewModels.add(cellViewModel)
            } else if (it is Int) {
                viewModels.add(configureSectionModel(it));
                // A header in the first slot has no earlier cell to change.
                if (viewModels.size > 1) {
                    viewModels[viewModels.size - 2].isDrawDivider = false;
                }

            }
        }

        // Sync the hidden flag of each filter cell with its balance
        for (i in viewModels.indices) {
            // objects[i] and viewModels[i] refer to the same item only while every object so far
            // produced exactly one view model.
            if (objects[i] is MPBalance && viewModels[i] is MVPFilterViewModel) {
                (viewModels[i] as MVPFilterViewModel).isHidden = (objects[i] as MPBalance).isHidden
            }
        }

        return viewModels;
    }

    private fun updateActionBar() {
        // This uses the same check as viewIsReady and is run on each configureObjects.
        actionBarViewModel.isRightBarButtonEnabled = !filterManager.isDefaultSettings(MPFilterManager.ReportType.ProjectedBalance)
        view?.setActionBarViewModel(actionBarViewModel)
    }
}
