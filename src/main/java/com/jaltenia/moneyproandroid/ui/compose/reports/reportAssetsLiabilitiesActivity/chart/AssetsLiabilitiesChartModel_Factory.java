/*
 * Builds AssetsLiabilitiesChartModel instances for Dagger from four providers: an application
 * Context, common settings, a number formatter and a report manager. create() wraps the providers
 * once. Each get() then pulls one value from every provider and passes them, in constructor order,
 * to newInstance(), which calls the model constructor directly.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportAssetsLiabilitiesActivity.chart;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.reports.MPReportManager;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AssetsLiabilitiesChartModel_Factory implements Factory<AssetsLiabilitiesChartModel> {
  private final Provider<Context> applicationContentProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<MPReportManager> reportManagerProvider;

  /**
   * Private, so instances come only through create(). The providers are stored as given, with no
   * null check.
   */
  private AssetsLiabilitiesChartModel_Factory(Provider<Context> applicationContentProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<MPReportManager> reportManagerProvider) {
    this.applicationContentProvider = applicationContentProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.formatterProvider = formatterProvider;
    this.reportManagerProvider = reportManagerProvider;
  }

  @Override
  public AssetsLiabilitiesChartModel get() {
    // Asks every provider again on each call, so each get() returns a new model. Whether the
    // settings, formatter and manager objects are shared between models depends on the providers'
    // own scoping.
    return newInstance(applicationContentProvider.get(), commonSettingsProvider.get(), formatterProvider.get(), reportManagerProvider.get());
  }

  public static AssetsLiabilitiesChartModel_Factory create(
      Provider<Context> applicationContentProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<MPReportManager> reportManagerProvider) {
    return new AssetsLiabilitiesChartModel_Factory(applicationContentProvider, commonSettingsProvider, formatterProvider, reportManagerProvider);
  }

  /**
   * Takes ready values instead of providers, so code that already holds the four dependencies can
   * build the model without wrapping them.
   */
  public static AssetsLiabilitiesChartModel newInstance(Context applicationContent,
      MPCommonSettingsBase commonSettings, MPNumberFormatter formatter,
      MPReportManager reportManager) {
    return new AssetsLiabilitiesChartModel(applicationContent, commonSettings, formatter, reportManager);
  }
}
