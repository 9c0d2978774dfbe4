/*
 * Fills MaskedView's injected theme manager. injectMembers pulls a value from the stored provider
 * on each call and writes it through injectThemeManager, which sets the package-visible field
 * directly and can also be called when a theme manager is already in hand.
 */
package com.jaltenia.moneyproandroid.billing;

import com.jaltenia.moneyproandroid.MPThemeManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MaskedView_MembersInjector implements MembersInjector<MaskedView> {
  private final Provider<MPThemeManager> themeManagerProvider;

  private MaskedView_MembersInjector(Provider<MPThemeManager> themeManagerProvider) {
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public void injectMembers(MaskedView instance) {
    injectThemeManager(instance, themeManagerProvider.get());
  }

  public static MembersInjector<MaskedView> create(
      Provider<MPThemeManager> themeManagerProvider) {
    return new MaskedView_MembersInjector(themeManagerProvider);
  }

  public static void injectThemeManager(MaskedView instance, MPThemeManager themeManager) {
    instance.themeManager = themeManager;
  }
}
