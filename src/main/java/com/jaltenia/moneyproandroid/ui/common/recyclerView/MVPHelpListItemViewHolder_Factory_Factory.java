/*
 * Dagger factory for MVPHelpListItemViewHolder.Factory with a single dependency, the theme
 * manager. create() stores the provider. Each get() calls the provider once and passes the result
 * to newInstance(), so every get() returns a new holder factory.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView;

import com.jaltenia.moneyproandroid.MPThemeManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MVPHelpListItemViewHolder_Factory_Factory implements Factory<MVPHelpListItemViewHolder.Factory> {
  private final Provider<MPThemeManager> themeManagerProvider;

  private MVPHelpListItemViewHolder_Factory_Factory(Provider<MPThemeManager> themeManagerProvider) {
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public MVPHelpListItemViewHolder.Factory get() {
    return newInstance(themeManagerProvider.get());
  }

  public static MVPHelpListItemViewHolder_Factory_Factory create(
      Provider<MPThemeManager> themeManagerProvider) {
    return new MVPHelpListItemViewHolder_Factory_Factory(themeManagerProvider);
  }

  /**
   * Direct construction when a theme manager is already at hand.
   */
  public static MVPHelpListItemViewHolder.Factory newInstance(MPThemeManager themeManager) {
    return new MVPHelpListItemViewHolder.Factory(themeManager);
  }
}
