/*
 * Dagger factory for MVPRemoveButtonListItemViewHolder.Factory, whose only dependency is the theme
 * manager. create() wraps the provider. Each get() asks the provider once and builds a new holder
 * factory through newInstance().
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView;

import com.jaltenia.moneyproandroid.MPThemeManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MVPRemoveButtonListItemViewHolder_Factory_Factory implements Factory<MVPRemoveButtonListItemViewHolder.Factory> {
  private final Provider<MPThemeManager> themeManagerProvider;

  private MVPRemoveButtonListItemViewHolder_Factory_Factory(
      Provider<MPThemeManager> themeManagerProvider) {
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public MVPRemoveButtonListItemViewHolder.Factory get() {
    return newInstance(themeManagerProvider.get());
  }

  public static MVPRemoveButtonListItemViewHolder_Factory_Factory create(
      Provider<MPThemeManager> themeManagerProvider) {
    return new MVPRemoveButtonListItemViewHolder_Factory_Factory(themeManagerProvider);
  }

  /**
   * Constructs directly from a theme manager the caller already holds, without any provider.
   */
  public static MVPRemoveButtonListItemViewHolder.Factory newInstance(
      MPThemeManager themeManager) {
    return new MVPRemoveButtonListItemViewHolder.Factory(themeManager);
  }
}
