/*
 * Builds the category filter list presenter from the caller's data source and the logger, theme
 * manager, filter manager and context that Hilt gives the factory once.
 */
package com.jaltenia.moneyproandroid.hilt.mvp

import android.content.Context

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.filters.MPFilterManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.IMVPPresenter
import com.jaltenia.moneyproandroid.ui.filters.categoryFilterListActivity.CategoryFilterListPresenter

import javax.inject.Inject

/**
 * Takes the unqualified Context binding, while the other factories here ask for the application
 * context.
 */
class CategoryFilterListPresenterFactory @Inject constructor(
    private val activityContext: Context,
    private val logger: ILogger,
    private val themeManager: MPThemeManager,
    private val filterManager: MPFilterManager
) : PresenterFactory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : IMVPPresenter<*>> create(source: IMVPDataSource): T {
        // The cast to T is unchecked, so the caller must ask for a type this presenter is; a wrong
        // T fails with ClassCastException where the result is used, not here.
        return CategoryFilterListPresenter(
            source,
            logger,
            activityContext,
            themeManager,
            filterManager) as T
    }
}
