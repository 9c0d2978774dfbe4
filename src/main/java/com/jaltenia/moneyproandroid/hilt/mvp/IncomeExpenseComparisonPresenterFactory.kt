/*
 * Builds the presenter for the income and expense comparison report from the caller's data source
 * and injected report, filter, settings, currency and formatting collaborators. The other
 * collaborators reach the presenter as they are injected. Account settings do not: create reads
 * the provider's current value at call time and hands that value to the presenter, not the
 * provider.
 */
package com.jaltenia.moneyproandroid.hilt.mvp

import android.content.Context

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportManager
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.filters.MPFilterManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.IMVPPresenter
import com.jaltenia.moneyproandroid.ui.reports.incomeExpenseComparison.IncomeExpenseComparisonPresenter

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class IncomeExpenseComparisonPresenterFactory @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val themeManager: MPThemeManager,
    private val reportManager: MPReportManager,
    private val filterManager: MPFilterManager,
    private val accountSettingsProvider: IAccountSettingsProvider,
    private val commonSettings: MPCommonSettingsBase,
    private val defaultCurrencyProvider: IDefaultCurrencyProvider,
    private val formatter: MPNumberFormatter
) : PresenterFactory {

    override fun <T : IMVPPresenter<*>> create(source: IMVPDataSource): T {
        // The not-null assertion on accountSettings makes create throw a NullPointerException if
        // the provider holds no settings yet, so create must only be called once account settings
        // are available. The cast to T is unchecked, so T must be a type
        // IncomeExpenseComparisonPresenter satisfies.
        return IncomeExpenseComparisonPresenter(
            source,
            logger,
            applicationContext,
            defaultCurrencyProvider,
            themeManager,
            reportManager,
            filterManager,
            accountSettingsProvider.accountSettings!!,
            commonSettings,
            formatter
        ) as T
    }

}
