/*
 * Supplies IncomeExpenseComparisonPresenterFactory objects to Dagger from nine dependency
 * providers covering context, logging, theme, reports, filters, account and common settings,
 * default currency and number formatting. create() stores the providers, get() resolves each one
 * and hands the values to newInstance(), and newInstance() invokes the constructor. The class
 * keeps no built object, so every get() produces a fresh presenter factory from the current
 * provider results.
 */
package com.jaltenia.moneyproandroid.hilt.mvp;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportManager;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.filters.MPFilterManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class IncomeExpenseComparisonPresenterFactory_Factory implements Factory<IncomeExpenseComparisonPresenterFactory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPReportManager> reportManagerProvider;

  private final Provider<MPFilterManager> filterManagerProvider;

  /**
   * A Provider of an IAccountSettingsProvider: get() yields the settings provider object itself,
   * not any settings value, and that object is what the constructor receives.
   * defaultCurrencyProvider below has the same two-level shape with IDefaultCurrencyProvider.
   */
  private final Provider<IAccountSettingsProvider> accountSettingsProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  /**
   * Private, so create() is the only outside entry point; it simply stores the nine providers.
   */
  private IncomeExpenseComparisonPresenterFactory_Factory(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPReportManager> reportManagerProvider,
      Provider<MPFilterManager> filterManagerProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<MPNumberFormatter> formatterProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.reportManagerProvider = reportManagerProvider;
    this.filterManagerProvider = filterManagerProvider;
    this.accountSettingsProvider = accountSettingsProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.defaultCurrencyProvider = defaultCurrencyProvider;
    this.formatterProvider = formatterProvider;
  }

  @Override
  public IncomeExpenseComparisonPresenterFactory get() {
    // Nine provider calls happen on every get(). For example, three get() calls on one factory
    // make twenty-seven provider calls and return three distinct presenter factories. Any reuse of
    // the underlying managers comes from the providers, not from this method.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), themeManagerProvider.get(), reportManagerProvider.get(), filterManagerProvider.get(), accountSettingsProvider.get(), commonSettingsProvider.get(), defaultCurrencyProvider.get(), formatterProvider.get());
  }

  public static IncomeExpenseComparisonPresenterFactory_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPReportManager> reportManagerProvider,
      Provider<MPFilterManager> filterManagerProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<MPNumberFormatter> formatterProvider) {
    return new IncomeExpenseComparisonPresenterFactory_Factory(applicationContextProvider, loggerProvider, themeManagerProvider, reportManagerProvider, filterManagerProvider, accountSettingsProvider, commonSettingsProvider, defaultCurrencyProvider, formatterProvider);
  }

  /**
   * The parameters named accountSettings and defaultCurrency receive provider-type objects,
   * IAccountSettingsProvider and IDefaultCurrencyProvider, and pass them on as they are. Argument
   * order must follow the constructor's, since the call below is positional.
   */
  public static IncomeExpenseComparisonPresenterFactory newInstance(Context applicationContext,
      ILogger logger, MPThemeManager themeManager, MPReportManager reportManager,
      MPFilterManager filterManager, IAccountSettingsProvider accountSettings,
      MPCommonSettingsBase commonSettings, IDefaultCurrencyProvider defaultCurrency,
      MPNumberFormatter formatter) {
    return new IncomeExpenseComparisonPresenterFactory(applicationContext, logger, themeManager, reportManager, filterManager, accountSettings, commonSettings, defaultCurrency, formatter);
  }
}
