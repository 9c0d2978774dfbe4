/*
 * Sets the chart view's themeManager from a Provider. injectMembers fetches a value on each call
 * and passes it to the static injectThemeManager, which writes the package-visible field directly.
 */
package com.jaltenia.moneyproandroid.controls;

import com.jaltenia.moneyproandroid.MPThemeManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MPPieChartView_MembersInjector implements MembersInjector<MPPieChartView> {
  private final Provider<MPThemeManager> themeManagerProvider;

  private MPPieChartView_MembersInjector(Provider<MPThemeManager> themeManagerProvider) {
    this.themeManagerProvider = themeManagerProvider;
  }

  public static MembersInjector<MPPieChartView> create(
      Provider<MPThemeManager> themeManagerProvider) {
    return new MPPieChartView_MembersInjector(themeManagerProvider);
  }

  @Override
  public void injectMembers(MPPieChartView instance) {
    injectThemeManager(instance, themeManagerProvider.get());
  }

  public static void injectThemeManager(MPPieChartView instance, MPThemeManager themeManager) {
    instance.themeManager = themeManager;
  }
}
