/*
 * Dagger members injector that fills the themeManager field of an MPReportChartAreaView from a
 * provider supplied at creation.
 */
package com.jaltenia.moneyproandroid.controls;

import com.jaltenia.moneyproandroid.MPThemeManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class MPReportChartAreaView_MembersInjector implements MembersInjector<MPReportChartAreaView> {
  // Source of the theme manager, asked once per injected instance.
  private final Provider<MPThemeManager> themeManagerProvider;

  private MPReportChartAreaView_MembersInjector(Provider<MPThemeManager> themeManagerProvider) {
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public void injectMembers(MPReportChartAreaView instance) {
    // Fetches a theme manager from the provider on every injection, then assigns it through the
    // static helper.
    injectThemeManager(instance, themeManagerProvider.get());
  }

  public static MembersInjector<MPReportChartAreaView> create(
      Provider<MPThemeManager> themeManagerProvider) {
    return new MPReportChartAreaView_MembersInjector(themeManagerProvider);
  }

  public static void injectThemeManager(MPReportChartAreaView instance,
      MPThemeManager themeManager) {
    // Assigns the package-visible field directly, which works only because this class shares the
    // view's package.
    instance.themeManager = themeManager;
  }
}
