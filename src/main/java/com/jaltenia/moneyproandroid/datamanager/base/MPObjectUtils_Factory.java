/*
 * Dagger factory producing MPObjectUtils from an MPIconManager and an MPThemeManager. create()
 * stores the two providers, and get() pulls one value from each on every call and hands them to
 * newInstance. newInstance also works alone when both managers are already at hand.
 */
package com.jaltenia.moneyproandroid.datamanager.base;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPObjectUtils_Factory implements Factory<MPObjectUtils> {
  private final Provider<MPIconManager> iconManagerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private MPObjectUtils_Factory(Provider<MPIconManager> iconManagerProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    this.iconManagerProvider = iconManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public MPObjectUtils get() {
    // The icon manager is requested before the theme manager; a new MPObjectUtils comes back each
    // time.
    return newInstance(iconManagerProvider.get(), themeManagerProvider.get());
  }

  public static MPObjectUtils_Factory create(Provider<MPIconManager> iconManagerProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    return new MPObjectUtils_Factory(iconManagerProvider, themeManagerProvider);
  }

  public static MPObjectUtils newInstance(MPIconManager iconManager,
      MPThemeManager themeManager) {
    return new MPObjectUtils(iconManager, themeManager);
  }
}
