/*
 * Fills the themeManager field of an MPBarView from a Dagger provider. create wraps the provider.
 * injectMembers calls get on the provider for each instance and passes the value to the static
 * injectThemeManager, which writes the package-visible field directly.
 */
package com.jaltenia.moneyproandroid.controls;

import com.jaltenia.moneyproandroid.MPThemeManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MPBarView_MembersInjector implements MembersInjector<MPBarView> {
  private final Provider<MPThemeManager> themeManagerProvider;

  private MPBarView_MembersInjector(Provider<MPThemeManager> themeManagerProvider) {
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public void injectMembers(MPBarView instance) {
    injectThemeManager(instance, themeManagerProvider.get());
  }

  public static MembersInjector<MPBarView> create(Provider<MPThemeManager> themeManagerProvider) {
    return new MPBarView_MembersInjector(themeManagerProvider);
  }

  public static void injectThemeManager(MPBarView instance, MPThemeManager themeManager) {
    instance.themeManager = themeManager;
  }
}
