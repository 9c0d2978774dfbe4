/*
 * Fills the two injected fields of an MPTodayView from Providers. injectMembers gets a theme
 * manager first, then a locale provider, on each call, and passes each to its static inject
 * method. Each inject method writes the matching package-visible field directly, which compiles
 * because both classes are in the same package. Both fields must be set before MPTodayView's init
 * or draw reads them.
 */
package com.jaltenia.moneyproandroid.controls;

import com.jaltenia.moneyproandroid.ILocaleProvider;
import com.jaltenia.moneyproandroid.MPThemeManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MPTodayView_MembersInjector implements MembersInjector<MPTodayView> {
  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<ILocaleProvider> localeProvider;

  private MPTodayView_MembersInjector(Provider<MPThemeManager> themeManagerProvider,
      Provider<ILocaleProvider> localeProvider) {
    this.themeManagerProvider = themeManagerProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public void injectMembers(MPTodayView instance) {
    injectThemeManager(instance, themeManagerProvider.get());
    injectLocaleProvider(instance, localeProvider.get());
  }

  public static MembersInjector<MPTodayView> create(Provider<MPThemeManager> themeManagerProvider,
      Provider<ILocaleProvider> localeProvider) {
    return new MPTodayView_MembersInjector(themeManagerProvider, localeProvider);
  }

  public static void injectThemeManager(MPTodayView instance, MPThemeManager themeManager) {
    instance.themeManager = themeManager;
  }

  public static void injectLocaleProvider(MPTodayView instance, ILocaleProvider localeProvider) {
    instance.localeProvider = localeProvider;
  }
}
