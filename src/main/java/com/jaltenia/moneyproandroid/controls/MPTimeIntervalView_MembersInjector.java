/*
 * Fills the themeManager field of an MPTimeIntervalView from a Provider. injectMembers asks the
 * provider for a value on each call and passes it to the static injectThemeManager, which writes
 * the field directly. The write compiles because the field is package-visible and both classes are
 * in the same package.
 */
package com.jaltenia.moneyproandroid.controls;

import com.jaltenia.moneyproandroid.MPThemeManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MPTimeIntervalView_MembersInjector implements MembersInjector<MPTimeIntervalView> {
  private final Provider<MPThemeManager> themeManagerProvider;

  private MPTimeIntervalView_MembersInjector(Provider<MPThemeManager> themeManagerProvider) {
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public void injectMembers(MPTimeIntervalView instance) {
    injectThemeManager(instance, themeManagerProvider.get());
  }

  public static MembersInjector<MPTimeIntervalView> create(
      Provider<MPThemeManager> themeManagerProvider) {
    return new MPTimeIntervalView_MembersInjector(themeManagerProvider);
  }

  public static void injectThemeManager(MPTimeIntervalView instance, MPThemeManager themeManager) {
    instance.themeManager = themeManager;
  }
}
