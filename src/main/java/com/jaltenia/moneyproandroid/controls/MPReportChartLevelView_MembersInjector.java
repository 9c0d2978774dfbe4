/*
 * Dagger member injector that fills the themeManager field of MPReportChartLevelView:
 * injectMembers asks the provider for an instance on each call and passes it to the static setter,
 * which writes the package-visible field directly.
 */
package com.jaltenia.moneyproandroid.controls;

import com.jaltenia.moneyproandroid.MPThemeManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MPReportChartLevelView_MembersInjector implements MembersInjector<MPReportChartLevelView> {
  private final Provider<MPThemeManager> themeManagerProvider;

  private MPReportChartLevelView_MembersInjector(Provider<MPThemeManager> themeManagerProvider) {
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public void injectMembers(MPReportChartLevelView instance) {
    injectThemeManager(instance, themeManagerProvider.get());
  }

  // The only way to build one, since the constructor is private.
  public static MembersInjector<MPReportChartLevelView> create(
      Provider<MPThemeManager> themeManagerProvider) {
    return new MPReportChartLevelView_MembersInjector(themeManagerProvider);
  }

  public static void injectThemeManager(MPReportChartLevelView instance,
      MPThemeManager themeManager) {
    instance.themeManager = themeManager;
  }
}
