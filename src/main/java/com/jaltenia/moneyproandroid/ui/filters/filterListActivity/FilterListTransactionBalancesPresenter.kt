/*
 * Builds the transaction balance filter list by grouping balances into four categories, each led
 * by its Int category id, which configureSectionModel maps to a section title. configureObjects
 * and addViewModelForAllCellItem both read the hidden-accounts value from filterManager to decide
 * whether hidden balances count, so they agree on what gets listed. configureAdditionalFields
 * returns that same filter type as an extra field.
 */
package com.jaltenia.moneyproandroid.ui.filters.filterListActivity

import android.content.Context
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
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSectionCellViewModel

class FilterListTransactionBalancesPresenter(
    source: IMVPDataSource,
    activityContext: Context,
    logger: ILogger,
    settings: MPAccountSettings,
    themeManager: MPThemeManager,
    iconManager: MPIconManager,
    filterManager: MPFilterManager,
    balanceLogic: MPBalanceLogic,
) : FilterListBalancesPresenter(
    source,
    balanceLogic,
    activityContext,
    logger,
    themeManager,
    iconManager,
    settings,
    filterManager
) {
    override fun configureAdditionalFields(): Array<MPFilterManager.FilterType> {
        return arrayOf(MPFilterManager.FilterType.CommonHiddenAccounts)
    }

    override fun addViewModelForAllCellItem() {
        super.addViewModelForAllCellItem()
        // Fetches balances for all four category ids at once, because this only needs to know
        // whether any balance would be shown.
        val items: MutableList<MPBalance> = ArrayList(balanceLogic.getSortedObjects(
            intArrayOf(0, 1, 2, 3)
        ) as Collection<MPBalance>)
        val hiddenAccounts = filterManager.getValueForFilter(MPFilterManager.FilterType.CommonHiddenAccounts) as Boolean
        // The "all" cell draws a divider only when no balance will be listed below it
        var lastCell = true
        for (i in items.indices) {
            // This is the same test configureObjects uses: a balance is shown if it is visible, or
            // whenever hidden accounts are included. One shown balance is enough to turn the
            // divider off.
            if (!items[i].isHidden || hiddenAccounts && items[i].isHidden) {
                lastCell = false
            }
        }
        // Relies on super having appended the all cell last. If viewModels were empty here, this
        // index would be -1 and would throw.
        val model = viewModels[viewModels.size - 1] as MVPBaseCellViewModel
        model.drawDivider = lastCell
    }

    /**
     * Produces a flat list where each Int id is followed by its shown balances. For example, id 1
     * with balance A visible and balance B hidden, with hidden accounts off, gives [1, A]. A
     * category with no balances adds nothing.
     */
    override fun configureObjects(): MutableList<Any?> {
        val objects: MutableList<Any?> = ArrayList()
        val hiddenAccounts = filterManager.getValueForFilter(MPFilterManager.FilterType.CommonHiddenAccounts) as Boolean
        val ids = intArrayOf(
            0,
            1,
            2,
            3
        )
        for (id in ids) {
            val items: MutableList<MPBalance> = ArrayList(balanceLogic.getSortedObjects(intArrayOf(id)) as Collection<MPBalance>)
            if (items.isNotEmpty()) {
                objects.add(id)
                var newCategory = true
                for (i in items.indices) {
                    if (!items[i].isHidden || hiddenAccounts) {
                        objects.add(items[i])
                        newCategory = false
                    }
                }
                // Drop the section header when every balance in it is hidden
                if (newCategory) {
                    objects.removeAt(objects.size - 1)
                }
            }
        }
        return objects
    }

    override fun configureSectionModel(balanceType: Int): MVPSectionCellViewModel {
        val model = MVPSectionCellViewModel()
        model.type = TYPE_SECTION
        // Ids outside 0 to 3 get an empty title rather than failing.
        model.title = when (balanceType) {
            0 -> activityContext.getString(R.string.BalanceCategoryCashFlow)
            1 -> activityContext.getString(R.string.BalanceCategoryCreditCard)
            2 -> activityContext.getString(R.string.BalanceCategoryOtherTotalAssets)
            3 -> activityContext.getString(R.string.BalanceCategoryOtherLiabilities)
            else -> ""
        }
        model.drawDivider = false
        return model
    }
}
