/*
 * Fills the themeManager field of an MPSegmentedControl from a Provider. injectMembers asks the
 * provider for a value on each call and passes it to the static injectThemeManager, which writes
 * the field directly. The write compiles because the field is package-visible and both classes are
 * in the same package.
 */
package com.jaltenia.moneyproandroid.controls;

import com.jaltenia.moneyproandroid.MPThemeManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MPSegmentedControl_MembersInjector implements MembersInjector<MPSegmentedControl> {
  private final Provider<MPThemeManager> themeManagerProvider;

  private MPSegmentedControl_MembersInjector(Provider<MPThemeManager> themeManagerProvider) {
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public void injectMembers(MPSegmentedControl instance) {
    injectThemeManager(instance, themeManagerProvider.get());
  }

  public static MembersInjector<MPSegmentedControl> create(
      Provider<MPThemeManager> themeManagerProvider) {
    return new MPSegmentedControl_MembersInjector(themeManagerProvider);
  }

  public static void injectThemeManager(MPSegmentedControl instance, MPThemeManager themeManager) {
    instance.themeManager = themeManager;
  }
}
