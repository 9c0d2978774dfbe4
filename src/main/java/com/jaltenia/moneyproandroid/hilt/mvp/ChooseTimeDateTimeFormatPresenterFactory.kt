/*
 * Creates the presenter for choosing the date and time format of an import. It wires the caller's
 * data source to the import manager, theme manager, logger and application context injected into
 * the factory.
 */
package com.jaltenia.moneyproandroid.hilt.mvp

import android.content.Context

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.IMVPPresenter
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager
import com.jaltenia.moneyproandroid.ui.transactionImport.chooseDateTimeFormatActivity.ChooseDateTimeFormatActivityPresenter

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class ChooseTimeDateTimeFormatPresenterFactory @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val importManager: MPImportManager,
    private val themeManager: MPThemeManager
) : PresenterFactory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : IMVPPresenter<*>> create(source: IMVPDataSource): T {
        // Each call returns a new presenter, but all of them share the factory's injected
        // instances. The unchecked cast relies on the caller requesting a matching T.
        return ChooseDateTimeFormatActivityPresenter(
            source,
            logger,
            importManager,
            applicationContext,
            themeManager) as T
    }
}
