/*
 * Supplies the segment view's themeManager from a Provider. create() wraps the provider.
 * injectMembers asks it for a value on every call and passes that value to the static
 * injectThemeManager, which assigns the package-visible field directly.
 */
package com.jaltenia.moneyproandroid.controls;

import com.jaltenia.moneyproandroid.MPThemeManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MPPieChartSegmentView_MembersInjector implements MembersInjector<MPPieChartSegmentView> {
  private final Provider<MPThemeManager> themeManagerProvider;

  private MPPieChartSegmentView_MembersInjector(Provider<MPThemeManager> themeManagerProvider) {
    this.themeManagerProvider = themeManagerProvider;
  }

  public static MembersInjector<MPPieChartSegmentView> create(
      Provider<MPThemeManager> themeManagerProvider) {
    return new MPPieChartSegmentView_MembersInjector(themeManagerProvider);
  }

  @Override
  public void injectMembers(MPPieChartSegmentView instance) {
    injectThemeManager(instance, themeManagerProvider.get());
  }

  // Writes the field without any check, so it relies on the field not being private.
  public static void injectThemeManager(MPPieChartSegmentView instance,
      MPThemeManager themeManager) {
    instance.themeManager = themeManager;
  }
}
