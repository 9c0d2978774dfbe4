/*
 * Produces the presenter for the import column-type screen. It gives the presenter the caller's
 * data source together with the import manager, import path manager, theme manager, logger and
 * application context held by the factory.
 */
package com.jaltenia.moneyproandroid.hilt.mvp

import android.content.Context

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.logic.MPImportPathManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.IMVPPresenter
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager
import com.jaltenia.moneyproandroid.ui.transactionImport.chooseColumnTypeActivity.ChooseColumnTypePresenter

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class ChooseColumnTypePresenterFactory @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val themeManager: MPThemeManager,
    private val importManager: MPImportManager,
    private val pathManager: MPImportPathManager
) : PresenterFactory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : IMVPPresenter<*>> create(source: IMVPDataSource): T {
        // The same injected manager instances go to every presenter this factory creates, so any
        // state they hold is shared across those presenters. The unchecked cast leaves type
        // checking to the caller's use of T.
        return ChooseColumnTypePresenter(
            source,
            logger,
            applicationContext,
            themeManager,
            importManager,
            pathManager) as T
    }
}
