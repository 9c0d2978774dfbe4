/*
 * Builds FactChartModel instances for Dagger from five providers. The static create method stores
 * the providers once, and every get call reads one value from each provider and passes all five to
 * the FactChartModel constructor through newInstance. No instance is cached here, so whether the
 * model or its dependencies are shared depends only on the providers supplied. Callers that
 * already hold the five values can call newInstance directly and skip the providers.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.chart;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportManager;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class FactChartModel_Factory implements Factory<FactChartModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<MPReportManager> reportManagerProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<IAccountSettingsProvider> accountSettingsProvider;

  // Private, so an instance can only come from create, which passes the providers through
  // unchanged.
  private FactChartModel_Factory(Provider<Context> applicationContextProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPReportManager> reportManagerProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.reportManagerProvider = reportManagerProvider;
    this.formatterProvider = formatterProvider;
    this.accountSettingsProvider = accountSettingsProvider;
  }

  @Override
  public FactChartModel get() {
    // Each call queries all five providers in turn and builds a new FactChartModel from the
    // results.
    return newInstance(applicationContextProvider.get(), commonSettingsProvider.get(), reportManagerProvider.get(), formatterProvider.get(), accountSettingsProvider.get());
  }

  public static FactChartModel_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPReportManager> reportManagerProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider) {
    return new FactChartModel_Factory(applicationContextProvider, commonSettingsProvider, reportManagerProvider, formatterProvider, accountSettingsProvider);
  }

  // Holds the constructor call on its own, so the argument order lives in one place for both get
  // and direct callers.
  public static FactChartModel newInstance(Context applicationContext,
      MPCommonSettingsBase commonSettings, MPReportManager reportManager,
      MPNumberFormatter formatter, IAccountSettingsProvider accountSettings) {
    return new FactChartModel(applicationContext, commonSettings, reportManager, formatter, accountSettings);
  }
}
