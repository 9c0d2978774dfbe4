/*
 * Copies four dependencies into MPReportChartLevelMarkerView's package-visible fields, with one
 * provider per field. create builds an injector bound to those providers. injectMembers fetches
 * one value from each provider and passes it to the matching static setter, which makes a plain
 * field assignment. The static setters can also be called on their own to set a single field.
 */
package com.jaltenia.moneyproandroid.controls;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings("rawtypes")
public final class MPReportChartLevelMarkerView_MembersInjector implements MembersInjector<MPReportChartLevelMarkerView> {
  /**
   * The injector holds the providers rather than their values, so get() runs again on every
   * injectMembers call.
   */
  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  /**
   * Instances come only from create.
   */
  private MPReportChartLevelMarkerView_MembersInjector(
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider) {
    this.themeManagerProvider = themeManagerProvider;
    this.formatterProvider = formatterProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.defaultCurrencyProvider = defaultCurrencyProvider;
  }

  @Override
  public void injectMembers(MPReportChartLevelMarkerView instance) {
    injectThemeManager(instance, themeManagerProvider.get());
    injectFormatter(instance, formatterProvider.get());
    injectCommonSettings(instance, commonSettingsProvider.get());
    injectDefaultCurrencyProvider(instance, defaultCurrencyProvider.get());
  }

  public static MembersInjector<MPReportChartLevelMarkerView> create(
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider) {
    return new MPReportChartLevelMarkerView_MembersInjector(themeManagerProvider, formatterProvider, commonSettingsProvider, defaultCurrencyProvider);
  }

  /**
   * The assignment is direct, with no null check, so a null argument leaves the field null.
   */
  public static void injectThemeManager(MPReportChartLevelMarkerView instance,
      MPThemeManager themeManager) {
    instance.themeManager = themeManager;
  }

  public static void injectFormatter(MPReportChartLevelMarkerView instance,
      MPNumberFormatter formatter) {
    instance.formatter = formatter;
  }

  public static void injectCommonSettings(MPReportChartLevelMarkerView instance,
      MPCommonSettingsBase commonSettings) {
    instance.commonSettings = commonSettings;
  }

  public static void injectDefaultCurrencyProvider(MPReportChartLevelMarkerView instance,
      IDefaultCurrencyProvider defaultCurrencyProvider) {
    instance.defaultCurrencyProvider = defaultCurrencyProvider;
  }
}
