/*
 * Sets a chart view's theme manager from a provider. create() wraps the provider; each
 * injectMembers call asks it for a manager and passes that to injectThemeManager, which assigns
 * the field.
 */
package com.jaltenia.moneyproandroid.controls;

import com.jaltenia.moneyproandroid.MPThemeManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MPReportChartView_MembersInjector implements MembersInjector<MPReportChartView> {
  private final Provider<MPThemeManager> themeManagerProvider;

  private MPReportChartView_MembersInjector(Provider<MPThemeManager> themeManagerProvider) {
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public void injectMembers(MPReportChartView instance) {
    injectThemeManager(instance, themeManagerProvider.get());
  }

  public static MembersInjector<MPReportChartView> create(
      Provider<MPThemeManager> themeManagerProvider) {
    return new MPReportChartView_MembersInjector(themeManagerProvider);
  }

  // Static, so callers can set the field without an injector; it relies on the field being
  // package-private in this package.
  public static void injectThemeManager(MPReportChartView instance, MPThemeManager themeManager) {
    instance.themeManager = themeManager;
  }
}
