/*
 * Builds the filter list for the debt-balance report: section headers for balance types, each
 * followed by one checkbox row per balance. configureObjects produces a flat list that mixes Int
 * balance types with MPBalance objects, and modelsAsObjects turns it into header and row view
 * models, so the two methods must agree on that shape. The action bar's Reset button is enabled
 * only while the report's filter settings differ from their defaults. Its state is refreshed in
 * viewIsReady and again on every configureObjects call. Confirming a reset clears the report's
 * settings and then reloads the filters and the settings, in that order.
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

class FilterListDebtBalancePresenter(source: IMVPDataSource,
                                      private val balanceLogic: MPBalanceLogic,
                                      activityContext: Context,
                                      logger: ILogger,
                                      themeManager: MPThemeManager,
                                      iconManager: MPIconManager,
                                      settings: MPAccountSettings,
                                      filterManager: MPFilterManager) :
                                   FilterListBasePresenter(source, activityContext, logger, themeManager, iconManager, settings, filterManager) {

    override fun viewIsReady() {
        super.viewIsReady()

        actionBarViewModel.rightBarButtonVisibility = View.VISIBLE
        actionBarViewModel.rightBarButtonText = activityContext.getString(R.string.ResetButtonTitle)
        // When the settings are still the defaults the button is disabled, so a reset can only be
        // offered once something has changed.
        actionBarViewModel.rightBarButtonEnabled = !filterManager.isDefaultSettings(MPFilterManager.ReportType.DebtBalance)
        view?.setActionBarViewModel(actionBarViewModel)
    }

    override fun showResetDialog(context: Context) {
        // The sheet holds a single item, so any tap on an action in it triggers the reset below.
        val actions = arrayOf(
            ActionSheetDialogItem(
                2,
                context.getString(R.string.ResetButtonTitle), 1
            )
        )

        ActionSheetDialog.create(context, actions) { _: ActionSheetDialog, _: ActionSheetDialogItem ->
            filterManager.resetSettingsForReport(MPFilterManager.ReportType.DebtBalance)
            // loadFilters rebuilds the rows first so that loadSettings can apply the freshly reset
            // checked state to them; in the reverse order the checks would be applied to the old
            // models.
            loadFilters()
            loadSettings()
        }.show()

    }

    /**
     * Adds these two report-specific options to the filter fields handled by the base presenter.
     */
    override fun configureAdditionalFields(): Array<MPFilterManager.FilterType> {
        return arrayOf(
            MPFilterManager.FilterType.DebtBalanceMergedData,
            MPFilterManager.FilterType.DebtBalanceHiddenAccounts
        )
    }

    /**
     * Builds a header cell that draws no divider. A balance type outside 0 to 3 matches no branch
     * and leaves the title unset.
     */
    private fun configureSectionModel(balanceType: Int) = MVPSectionCellViewModel().apply {
        type = TYPE_SECTION

        // balance types: 0 cash, 1 credit card, 2 other assets, 3 other liabilities
        when (balanceType) {
            0 -> title = activityContext.getString(R.string.BalanceCategoryCashFlow)
            1 -> title = activityContext.getString(R.string.BalanceCategoryCreditCard)
            2 -> title = activityContext.getString(R.string.BalanceCategoryOtherTotalAssets)
            3 -> title = activityContext.getString(R.string.BalanceCategoryOtherLiabilities)
        }

        drawDivider = false
    }

    override fun modelsAsObjects(objects: List<*>): List<MVPBaseCellViewModel> {
        val models = mutableListOf<MVPBaseCellViewModel>()
        objects.forEach {
            when (it) {
                is MPBalance -> models.add(MVPFilterViewModel(themeManager).apply {
                    type = TYPE_ROW
                    title = it.name
                    titleIcon = it.image(themeManager, iconManager)
                    // The balance's primary key is the value saved for this row, so toggling the
                    // row stores or removes this key.
                    valueForSettings = it.primaryKey()
                    level = FILTER_LEVEL_1
                    handler = object : MVPFilterViewModel.Handler {
                        override fun onClick(position: Int) {
                            // Flips only this row's local state; updateCheckboxesAndSave then
                            // refreshes the view and persists the change through the base
                            // presenter.
                            isChecked = !isChecked
                            updateCheckboxesAndSave(position)
                        }
                    }
                    isHidden = it.isHidden
                    this.drawDivider = true
                })

                is Int -> {
                    models.add(configureSectionModel(it))
                    // Clears the divider only when a cell precedes the new header. For example,
                    // [row, header] clears index 0, while a header that arrives first (size 1) has
                    // nothing above it.
                    if (models.size > 1) {
                        // the cell right above a section header draws no divider
                        models[models.size - 2].drawDivider = false
                    }
                }
            }
        }
        return models
    }

    override fun addViewModelForAllCellItem() {
        super.addViewModelForAllCellItem()

        // Reads the balances of all four balance types to decide whether the last existing cell
        // draws a divider.
        val balances = balanceLogic.getSortedObjects(intArrayOf(0, 1, 2, 3)).toList()
        viewModels[viewModels.size-1].drawDivider =
            when (filterManager.getValueForFilter(MPFilterManager.FilterType.DebtBalanceHiddenAccounts) as Boolean) {
                true -> {
                    balances.none { !it.isHidden || it.isHidden }
                }
                false -> {
                    // With the flag off, the cell draws a divider only when every balance is
                    // hidden, which is when no balance rows would be listed.
                    balances.none { !it.isHidden }
                }
            }
    }

    override fun configureObjects(): List<*> {

        updateActionBar()

        return mutableListOf<Any>().apply {
            // When this flag is true, hidden balances are listed along with visible ones.
            val mergeWithBalance = filterManager.getValueForFilter(MPFilterManager.FilterType.DebtBalanceHiddenAccounts) as Boolean

            // Only types 1 and 3 get sections in this list.
            intArrayOf(
                1,
                3
            ).forEach {
                val array = balanceLogic.getSortedObjects(intArrayOf(it)).toMutableList()

                if (array.isNotEmpty()) {
                    // The header is added before its rows so that removeAt(size-1) can take it
                    // back out if no row follows. For example, type 3 with two hidden balances and
                    // the flag off adds 3, adds no rows, and then removes the 3.
                    add(it)

                    var emptySection = true

                    array.forEach {
                        if (!it.isHidden || mergeWithBalance) {
                            add(it)
                            emptySection = false
                        }
                    }

                    // a section without visible balances loses its header
                    if (emptySection) removeAt(size-1)
                }
            }
        }
    }

    /**
     * Uses the same rule as viewIsReady and runs on each rebuild, so the Reset button follows
     * settings changed by taps in the list.
     */
    private fun updateActionBar() {
        actionBarViewModel.rightBarButtonEnabled = !filterManager.isDefaultSettings(MPFilterManager.ReportType.DebtBalance)
        view?.setActionBarViewModel(actionBarViewModel)
    }
}
