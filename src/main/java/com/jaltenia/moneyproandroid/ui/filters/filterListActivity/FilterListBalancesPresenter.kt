/*
 * Supplies balance rows to the shared filter list logic in FilterListBasePresenter.
 * configureObjects builds a flat list where an Int marks a balance type section, 0 for cash flow
 * and 1 for credit card, and is followed by that type's visible balances. modelsAsObjects turns it
 * into models: each Int becomes a section header, and each balance becomes a checkable row keyed
 * by its primary key. Dividers are turned off for a row that comes right before a header. After
 * the "all" cell is added, its divider depends on whether every balance is hidden.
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
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPFilterViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSectionCellViewModel

/**
 * Interacts with MVP View, MPFilterManager and MPBalanceLogic, building a list with models for View
 */

open class FilterListBalancesPresenter constructor(savedDataSource: IMVPDataSource,
                                                   protected val balanceLogic: MPBalanceLogic,
                                                   activityContext: Context,
                                                   logger: ILogger,
                                                   themeManager: MPThemeManager,
                                                   iconManager: MPIconManager,
                                                   mpSettings: MPAccountSettings,
                                                   filterManager: MPFilterManager)
    : FilterListBasePresenter(savedDataSource, activityContext, logger, themeManager, iconManager, mpSettings, filterManager) {

    //region === BUILD DATA SOURCE ===

    override fun configureObjects(): List<*> {
        // Holds Int section markers mixed with MPBalance objects, in display order.
        val objects = ArrayList<Any>()

        // 0 - cash flow balances, 1 - credit card balances
        val balanceTypes = intArrayOf(0, 1)

        for (type in balanceTypes) {
            val allBalances = ArrayList(balanceLogic.getSortedObjects(intArrayOf(type)))

            // A type with no balances adds no section marker at all.
            if (allBalances.isNotEmpty()) {
                objects.add(type)
                var isAllObjectsHidden = true
                for (balance in allBalances) {
                    (balance as MPBalance).apply {
                        if (!isHidden) {
                            isAllObjectsHidden = false
                            objects.add(balance)
                        }
                    }
                }

                if (isAllObjectsHidden) {
                    // The marker was the last item added, so removing the last item drops a
                    // section with only hidden balances. Example: type 1 has only hidden C, so [0,
                    // A, 1] becomes [0, A].
                    objects.removeAt(objects.size - 1)
                }
            }
        }

        return objects
    }

    //endregion

    //region === CONFIGURE SECTION MODEL ===

    open fun configureSectionModel(balanceType: Int): MVPSectionCellViewModel {

        // Any balanceType other than 0 or 1 leaves the title unset.
        return MVPSectionCellViewModel().apply {
            type = TYPE_SECTION
            when (balanceType) {
                0 -> {
                    title = activityContext.getString(R.string.BalanceCategoryCashFlow)
                }
                1 -> {
                    title = activityContext.getString(R.string.BalanceCategoryCreditCard)
                }
            }
            isDrawDivider = false
        }
    }


    override fun modelsAsObjects(objects: List<*>): List<MVPBaseCellViewModel> {

        val modelObjects = ArrayList<MVPBaseCellViewModel>()

        val iterator: Iterator<*> = objects.listIterator()

        while (iterator.hasNext()) {
            val item: Any? = iterator.next()
            if (item is MPBalance) {

                MVPFilterViewModel(themeManager).apply {

                    type = TYPE_ROW
                    title = item.name
                    titleIcon = item.image(themeManager, iconManager)
                    // The balance's primary key is the value stored in the filter settings when
                    // the row is checked.
                    valueForSettings = item.primaryKey()
                    level = FILTER_LEVEL_1

                    handler = object: MVPFilterViewModel.Handler {
                        override fun onClick(position: Int) {
                            // Flipped before saving, so updateCheckboxesAndSave sees the new state
                            // for this position.
                            isChecked = !isChecked

                            updateCheckboxesAndSave(position)
                        }
                    }

                    isHidden = item.isHidden

                    isDrawDivider = true

                    modelObjects.add(this)
                }

            } else if (item is Int) {

                modelObjects.add(configureSectionModel(item))

                // The row before a new header loses its divider. Example: [0, A, 1, C] adds S0, A,
                // S1; when S1 is added the size is 3, so index 1 (A) is changed. The first header
                // is skipped because the size is 1.
                if (modelObjects.size > 1) {
                    modelObjects[modelObjects.size - 2].isDrawDivider = false
                }
            }
        }

        return modelObjects
    }

    override fun addViewModelForAllCellItem() {
        super.addViewModelForAllCellItem()

        val balanceTypes = intArrayOf(0, 1)

        var isAllObjectsHidden = true

        // Both types are fetched together here, since only one flag for all balances is needed.
        val allBalances = ArrayList(balanceLogic.getSortedObjects(balanceTypes))

        for (balance in allBalances) {
            (balance as MPBalance).apply {
                if (!isHidden)
                    isAllObjectsHidden = false
            }
        }

        // Sets the divider on the last entry in viewModels after the super call; it is drawn only
        // when every balance is hidden and no balance rows follow.
        viewModels[viewModels.size - 1].isDrawDivider = isAllObjectsHidden
    }
    //endregion
}
