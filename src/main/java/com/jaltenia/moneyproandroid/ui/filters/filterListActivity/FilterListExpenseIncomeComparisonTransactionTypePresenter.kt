/*
 * Takes the parent's transaction-type list and narrows it for the expense/income comparison
 * report. The result contains only MPTransactionType objects and leaves out the type whose key is
 * "2".
 */
package com.jaltenia.moneyproandroid.ui.filters.filterListActivity

import android.content.Context

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.filters.MPFilterManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource

class FilterListExpenseIncomeComparisonTransactionTypePresenter(
    source: IMVPDataSource,
    activityContext: Context,
    logger: ILogger,
    themeManager: MPThemeManager,
    iconManager: MPIconManager,
    settings: MPAccountSettings,
    filterManager: MPFilterManager
) : FilterListTransactionTypePresenter(source, activityContext, logger, themeManager, iconManager, settings, filterManager) {

    override fun configureObjects(): MutableList<*> {
        val original = super.configureObjects()
        val new = mutableListOf<Any>()

        for (obj in original) {
            // Every entry that is not an MPTransactionType is dropped as well, so rows built from
            // this list are all transaction types.
            if (obj !is MPTransactionType) continue
            // the transaction type with key "2" is left out here
            if(obj.primaryKey != "2") {
                new.add(obj)
            }
        }

        // A new list is returned, so the parent's list is left unchanged.
        return new
    }
}
