/*
 * Builds ChartModel instances for assisted injection, where five services come from Dagger
 * providers and the two dates are supplied on each call. The providers are stored when the factory
 * is built, and get looks up each one only when a ChartModel is requested. get then passes those
 * services and the caller's dates to newInstance, which is the one place in this class that calls
 * the ChartModel constructor. create is the public way to build the factory because the
 * constructor is private.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportManager;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.internal.Provider;

import java.util.Date;

public final class ChartModel_Factory {
  /**
   * Each service is held as a Provider rather than as a value, so nothing is looked up until get
   * runs.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<MPReportManager> reportManagerProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  private ChartModel_Factory(Provider<Context> applicationContextProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPReportManager> reportManagerProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.reportManagerProvider = reportManagerProvider;
    this.formatterProvider = formatterProvider;
    this.defaultCurrencyProvider = defaultCurrencyProvider;
  }

  /**
   * Each call to get calls get on every provider before building the model. The argument order
   * must match newInstance's parameters. The five services have different types, so a swap among
   * them would not compile, but fromDate and tillDate are both Date and a swap would compile and
   * silently invert the period.
   */
  public ChartModel get(Date fromDate, Date tillDate) {
    return newInstance(applicationContextProvider.get(), commonSettingsProvider.get(), reportManagerProvider.get(), formatterProvider.get(), defaultCurrencyProvider.get(), fromDate, tillDate);
  }

  public static ChartModel_Factory create(Provider<Context> applicationContextProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPReportManager> reportManagerProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider) {
    return new ChartModel_Factory(applicationContextProvider, commonSettingsProvider, reportManagerProvider, formatterProvider, defaultCurrencyProvider);
  }

  /**
   * Takes every dependency directly, so a ChartModel can be built without providers when all
   * values are already at hand.
   */
  public static ChartModel newInstance(Context applicationContext,
      MPCommonSettingsBase commonSettings, MPReportManager reportManager,
      MPNumberFormatter formatter, IDefaultCurrencyProvider defaultCurrencyProvider, Date fromDate,
      Date tillDate) {
    return new ChartModel(applicationContext, commonSettings, reportManager, formatter, defaultCurrencyProvider, fromDate, tillDate);
  }
}
