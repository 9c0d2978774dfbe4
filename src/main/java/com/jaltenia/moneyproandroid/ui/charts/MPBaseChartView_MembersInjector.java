/*
 * Copies five dependencies into the fields of an MPBaseChartView. create wraps one Provider per
 * dependency. injectMembers calls get on each Provider and passes the value to the matching public
 * static setter. Because the setters are static, a value can also be set directly without any
 * Provider. Each setter writes straight to a field of the view, so those fields must be reachable
 * from this package.
 */
package com.jaltenia.moneyproandroid.ui.charts;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MPBaseChartView_MembersInjector implements MembersInjector<MPBaseChartView> {
  // get is called on each Provider every time injectMembers runs. Whether that returns a shared
  // object or a new one depends on the Provider's binding.
  private final Provider<Context> applicationContextProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  // Private, so instances come only through create. Each argument is stored unchanged in the field
  // of the same name.
  private MPBaseChartView_MembersInjector(Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.formatterProvider = formatterProvider;
    this.defaultCurrencyProvider = defaultCurrencyProvider;
  }

  @Override
  public void injectMembers(MPBaseChartView instance) {
    // The fields are set in a fixed order: context, theme manager, settings, formatter, currency
    // provider. If a get call throws, the fields after it stay unset.
    injectApplicationContext(instance, applicationContextProvider.get());
    injectThemeManager(instance, themeManagerProvider.get());
    injectCommonSettings(instance, commonSettingsProvider.get());
    injectFormatter(instance, formatterProvider.get());
    injectDefaultCurrencyProvider(instance, defaultCurrencyProvider.get());
  }

  // Takes the Providers in the constructor's order and stores them without calling get, so no
  // dependency is built until injectMembers runs.
  public static MembersInjector<MPBaseChartView> create(Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider) {
    return new MPBaseChartView_MembersInjector(applicationContextProvider, themeManagerProvider, commonSettingsProvider, formatterProvider, defaultCurrencyProvider);
  }

  // Assigns with no null check, so passing null leaves the field null.
  public static void injectApplicationContext(MPBaseChartView instance, Context applicationContext) {
    instance.applicationContext = applicationContext;
  }

  public static void injectThemeManager(MPBaseChartView instance, MPThemeManager themeManager) {
    instance.themeManager = themeManager;
  }

  public static void injectCommonSettings(MPBaseChartView instance,
      MPCommonSettingsBase commonSettings) {
    instance.commonSettings = commonSettings;
  }

  public static void injectFormatter(MPBaseChartView instance, MPNumberFormatter formatter) {
    instance.formatter = formatter;
  }

  public static void injectDefaultCurrencyProvider(MPBaseChartView instance,
      IDefaultCurrencyProvider defaultCurrencyProvider) {
    instance.defaultCurrencyProvider = defaultCurrencyProvider;
  }
}
