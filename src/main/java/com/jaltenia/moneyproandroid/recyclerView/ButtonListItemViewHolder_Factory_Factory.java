/*
 * Builds ButtonListItemViewHolder.Factory objects from a theme manager provider. create wraps the
 * provider, and each get() reads the provider once and calls the Factory constructor through
 * newInstance.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import com.jaltenia.moneyproandroid.MPThemeManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ButtonListItemViewHolder_Factory_Factory implements Factory<ButtonListItemViewHolder.Factory> {
  private final Provider<MPThemeManager> themeManagerProvider;

  private ButtonListItemViewHolder_Factory_Factory(Provider<MPThemeManager> themeManagerProvider) {
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public ButtonListItemViewHolder.Factory get() {
    // Returns a new Factory on every call, using whatever theme manager the provider gives at that
    // moment.
    return newInstance(themeManagerProvider.get());
  }

  public static ButtonListItemViewHolder_Factory_Factory create(
      Provider<MPThemeManager> themeManagerProvider) {
    return new ButtonListItemViewHolder_Factory_Factory(themeManagerProvider);
  }

  /**
   * Proxies {@link ButtonListItemViewHolder.Factory#Factory(MPThemeManager)}.
   */
  public static ButtonListItemViewHolder.Factory newInstance(MPThemeManager themeManager) {
    return new ButtonListItemViewHolder.Factory(themeManager);
  }
}
