/*
 * Supplies the two export formats as label/value pairs for the Int-based base presenter. CSV maps
 * to 1 and PDF maps to 0.
 */
package com.jaltenia.moneyproandroid.ui.filters.filterListActivity

import android.content.Context

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.filters.MPFilterManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource

class FilterListExportTypePresenter(
    source: IMVPDataSource,
    activityContext: Context,
    logger: ILogger,
    themeManager: MPThemeManager,
    iconManager: MPIconManager,
    settings: MPAccountSettings,
    filterManager: MPFilterManager
) : FilterListBaseIntPresenter(source, activityContext, logger, themeManager, iconManager, settings, filterManager) {

    /**
     * The numbers, not the labels, are what get stored. Swapping them would change which format an
     * existing saved setting selects, although the on-screen order (CSV first) would stay the
     * same.
     */
    override fun configureObjects(): List<Pair<String, *>> =
        arrayListOf(Pair("CSV", 1), Pair("PDF", 0))
}
