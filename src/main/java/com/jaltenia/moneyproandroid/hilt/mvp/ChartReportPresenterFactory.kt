/*
 * Assembles the chart report presenter from the caller's data source and from services injected
 * into the factory: the transaction fetcher, the data, filter and report managers, the theme
 * manager, the logger and the application context. Unlike the other values, the account settings
 * are read from the provider at each create call rather than fixed at injection.
 */
package com.jaltenia.moneyproandroid.hilt.mvp

import android.content.Context

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportManager
import com.jaltenia.moneyproandroid.filters.MPFilterManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.IMVPPresenter
import com.jaltenia.moneyproandroid.ui.charts.chartReportActivity.ChartReportPresenter

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class ChartReportPresenterFactory @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val dataManager: MPDataManager,
    private val themeManager: MPThemeManager,
    private val filterManager: MPFilterManager,
    private val reportManager: MPReportManager,
    private val transactionFetcher: MPTransactionFetcher,
    private val accountSettingsProvider: IAccountSettingsProvider
) : PresenterFactory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : IMVPPresenter<*>> create(source: IMVPDataSource): T {
        // accountSettings is read through !! when the presenter is built, so create throws
        // NullPointerException if the provider has no settings yet. Callers must create this
        // presenter only once settings exist. The cast to T is unchecked.
        return ChartReportPresenter(
            source,
            logger,
            applicationContext,
            transactionFetcher,
            themeManager,
            dataManager,
            filterManager,
            reportManager,
            accountSettingsProvider.accountSettings!!
        ) as T
    }
}
