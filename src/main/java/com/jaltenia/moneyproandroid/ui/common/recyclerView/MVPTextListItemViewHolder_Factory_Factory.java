/*
 * Dagger factory for MVPTextListItemViewHolder.Factory that depends only on a theme manager
 * provider. Each get() calls the provider once and passes the result to newInstance(), which
 * returns a new holder factory. create() is the public entry point because the constructor is
 * private.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView;

import com.jaltenia.moneyproandroid.MPThemeManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MVPTextListItemViewHolder_Factory_Factory implements Factory<MVPTextListItemViewHolder.Factory> {
  private final Provider<MPThemeManager> themeManagerProvider;

  private MVPTextListItemViewHolder_Factory_Factory(Provider<MPThemeManager> themeManagerProvider) {
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public MVPTextListItemViewHolder.Factory get() {
    return newInstance(themeManagerProvider.get());
  }

  public static MVPTextListItemViewHolder_Factory_Factory create(
      Provider<MPThemeManager> themeManagerProvider) {
    return new MVPTextListItemViewHolder_Factory_Factory(themeManagerProvider);
  }

  public static MVPTextListItemViewHolder.Factory newInstance(MPThemeManager themeManager) {
    return new MVPTextListItemViewHolder.Factory(themeManager);
  }
}
