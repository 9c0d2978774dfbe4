/*
 * Creates the category list presenter. Hilt injects the logger, observer connector, theme and icon
 * managers, category interactor and application context into the factory. Each create call hands
 * those same instances, together with the caller's data source, to a new presenter.
 */
package com.jaltenia.moneyproandroid.hilt.mvp

import android.content.Context

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.IMVPPresenter
import com.jaltenia.moneyproandroid.ui.categoryListActivity.CategoryListActivityPresenter

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class CategoryListPresenterFactory @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val connector: IMPObserverConnector,
    private val themeManager: MPThemeManager,
    private val iconManager: MPIconManager,
    private val categoryInteractor: CategoryInteractor
) : PresenterFactory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : IMVPPresenter<*>> create(source: IMVPDataSource): T {
        // The argument order follows the presenter constructor, with the context third. Because
        // the cast is unchecked, a T that the presenter does not implement fails only where the
        // caller uses it.
        return CategoryListActivityPresenter(
            source,
            logger,
            applicationContext,
            iconManager,
            connector,
            themeManager,
            categoryInteractor) as T
    }
}
