/*
 * Lists three periodicity choices as label and value pairs (0, 1 and 2) for the integer-valued
 * base presenter. Saving runs the base save first and then sets the debt-balance period type in
 * the account settings to -1.
 */
package com.jaltenia.moneyproandroid.ui.filters.filterListActivity

import android.content.Context
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.filters.MPFilterManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource

class FilterListPeriodicityPresenter(source: IMVPDataSource, activityContext: Context, logger: ILogger, settings: MPAccountSettings, themeManager: MPThemeManager, iconManager: MPIconManager, filterManager: MPFilterManager) : FilterListBaseIntPresenter(source, activityContext, logger, themeManager, iconManager, settings, filterManager)
{

    override fun configureObjects(): List<*> {
        var objects = arrayListOf(
            Pair(activityContext.getString(R.string.PeriodicityItem_2), 0),
            Pair(activityContext.getString(R.string.PeriodicityItem_3), 1),
            Pair(activityContext.getString(R.string.PeriodicityItem_4), 2))
        return objects
    }

    override fun saveSettings() {
        super.saveSettings()

        // This runs only after super.saveSettings has completed.
        settings.setPeriodTypeDebtBalance(-1)
    }
}
