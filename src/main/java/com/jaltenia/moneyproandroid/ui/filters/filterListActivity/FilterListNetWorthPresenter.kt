/*
 * Builds the net-worth report's account filter list, with a checkable row for each balance grouped
 * under headers for balance categories 0 to 3. Hidden balances are left out unless the
 * hidden-accounts filter is on. configureObjects returns a flat list mixing Int section ids and
 * MPBalance objects, and modelsAsObjects turns that list into header and row view models. The
 * Reset button is enabled only while the NetWorth report differs from its defaults, and
 * configureObjects refreshes that state each time it runs. Choosing Reset restores the defaults,
 * then reloads the filters and then the settings.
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

class FilterListNetWorthPresenter(source: IMVPDataSource, activityContext: Context, logger: ILogger, themeManager: MPThemeManager, iconManager: MPIconManager, settings: MPAccountSettings, filterManager: MPFilterManager, private val balanceLogic: MPBalanceLogic) : FilterListBasePresenter(source, activityContext, logger, themeManager, iconManager, settings, filterManager) {

    override fun viewIsReady() {
        super.viewIsReady()
        actionBarViewModel.setRightBarButtonVisibility(View.VISIBLE)
        actionBarViewModel.setRightBarButtonText(activityContext.getString(R.string.ResetButtonTitle))
        // Starts disabled when the NetWorth report already has its default settings, since a reset
        // would change nothing.
        actionBarViewModel.isRightBarButtonEnabled = !filterManager.isDefaultSettings(MPFilterManager.ReportType.NetWorth)
        view?.setActionBarViewModel(actionBarViewModel)
    }

    override fun showResetDialog(context: Context) {
        // The sheet has one Reset item; picking it resets the NetWorth settings and then calls
        // loadFilters before loadSettings.
        val resetDialog = ActionSheetDialog.create(context, arrayOf<ActionSheetDialogItem>(ActionSheetDialogItem(2, context.getString(R.string.ResetButtonTitle), 1)))
        { _, _ ->
            filterManager.resetSettingsForReport(MPFilterManager.ReportType.NetWorth)
            loadFilters()
            loadSettings()
        }
        resetDialog.show()
    }

    override fun configureAdditionalFields(): Array<MPFilterManager.FilterType> {
        // The Boolean value of this extra filter decides whether hidden balances appear, both in
        // configureObjects and in the divider check of addViewModelForAllCellItem.
        return arrayOf(MPFilterManager.FilterType.CommonHiddenAccounts)
    }

    private fun configureSectionModel(sectionId: Int): MVPSectionCellViewModel {
        val sectionModel = MVPSectionCellViewModel()
        sectionModel.type = TYPE_SECTION
        // A section id outside 0 to 3 leaves the header title unset.
        when (sectionId) {
            0 -> sectionModel.title = activityContext.getString(R.string.BalanceCategoryCashFlow)
            1 -> sectionModel.title = activityContext.getString(R.string.BalanceCategoryCreditCard)
            2 -> sectionModel.title = activityContext.getString(R.string.BalanceCategoryOtherTotalAssets)
            3 -> sectionModel.title = activityContext.getString(R.string.BalanceCategoryOtherLiabilities)
        }
        sectionModel.isDrawDivider = false
        return sectionModel
    }

    /**
     * Each MPBalance becomes a checkable row that draws a divider, each Int becomes a section
     * header, and any other object is skipped. For [0, A, B, 1, C], B first gets a divider, then
     * loses it when header 1 is added, so no row divider sits directly above a header.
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
                        // The checked state flips before updateCheckboxesAndSave receives the row
                        // position.
                        cellViewModel.isChecked = !cellViewModel.isChecked
                        updateCheckboxesAndSave(position)
                    }
                };
                cellViewModel.isHidden = it.isHidden
                cellViewModel.isDrawDivider = true
                viewModels.add(cellViewModel)
            } else if (it is Int) {
                viewModels.add(configureSectionModel(it));
                // A header at index 0 has no earlier cell whose divider could be cleared.
                if (viewModels.size > 1) {
                    viewModels[viewModels.size - 2].isDrawDivider = false;
                }

            }
        }
        return viewModels;
    }

    override fun addViewModelForAllCellItem() {
        super.addViewModelForAllCellItem()
        val allBalanceObjects: MutableList<Any?> = ArrayList(balanceLogic.getSortedObjects(intArrayOf(0, 1, 2, 3)))
        val showHiddenAccounts = filterManager.getValueForFilter(MPFilterManager.FilterType.CommonHiddenAccounts) as Boolean
        // The last cell draws a divider only when no balance in categories 0 to 3 would be shown,
        // so an empty list gets one too.
        var allHidden = true
        var i = 0
        val size = allBalanceObjects.size
        while (i < size) {
            // This is true when the balance is visible or hidden ones are shown; for example, a
            // single hidden balance with the filter off leaves allHidden true.
            if (!(allBalanceObjects[i] as MPBalance).isHidden || (showHiddenAccounts && (allBalanceObjects[i] as MPBalance).isHidden)) {
                allHidden = false;
            }
            i++;
        }
        (viewModels.get(viewModels.size - 1) as MVPBaseCellViewModel).isDrawDivider = allHidden;
    }

    /**
     * For each category, the header id is added before its shown balances. A category with no
     * balances gets no header, and one whose balances are all filtered out has its header removed
     * again.
     */
    override fun configureObjects(): List<*> {
        updateActionBar()
        val allObjects: MutableList<Any> = mutableListOf()
        val showHiddenAccounts = filterManager.getValueForFilter(MPFilterManager.FilterType.CommonHiddenAccounts) as Boolean

        listOf<Int>(0, 1, 2, 3).forEach {
            val balancesForSection: MutableList<Any?> = ArrayList(balanceLogic.getSortedObjects(listOf<Int>(it).toIntArray()))
            if (balancesForSection.isNotEmpty()) {
                allObjects.add(it.toInt());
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
                    // No balance was added after the header, so the last element is that header.
                    allObjects.removeAt(allObjects.size - 1);
                }
            }
        }

        return allObjects;
    }

    private fun updateActionBar() {
        // This uses the same check as viewIsReady, so the Reset button follows any change to the
        // filters.
        actionBarViewModel.isRightBarButtonEnabled = !filterManager.isDefaultSettings(MPFilterManager.ReportType.NetWorth)
        view?.setActionBarViewModel(actionBarViewModel)
    }
}
