/*
 * Sets a chart controller's theme manager from a provider. create() wraps the provider; each
 * injectMembers call asks it for a manager and hands that to injectThemeManager, which assigns the
 * field directly.
 */
package com.jaltenia.moneyproandroid.controls;

import com.jaltenia.moneyproandroid.MPThemeManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MPReportChartViewController_MembersInjector implements MembersInjector<MPReportChartViewController> {
  private final Provider<MPThemeManager> themeManagerProvider;

  private MPReportChartViewController_MembersInjector(Provider<MPThemeManager> themeManagerProvider) {
    this.themeManagerProvider = themeManagerProvider;
  }

  // get() is called anew on every injection, so whether instances share one manager depends on the
  // provider.
  @Override
  public void injectMembers(MPReportChartViewController instance) {
    injectThemeManager(instance, themeManagerProvider.get());
  }

  public static MembersInjector<MPReportChartViewController> create(
      Provider<MPThemeManager> themeManagerProvider) {
    return new MPReportChartViewController_MembersInjector(themeManagerProvider);
  }

  // Static, so the field can be assigned without an injector instance; this works because the
  // field is package-private and this class is in the same package.
  public static void injectThemeManager(MPReportChartViewController instance,
      MPThemeManager themeManager) {
    instance.themeManager = themeManager;
  }
}
