/*
 * Dagger binding that produces TextListItemViewHolder.Factory. Each get() reads the theme manager
 * from its provider and builds a new Factory through newInstance, with no caching in this class.
 * The constructor is private, so the binding is obtained through create.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import com.jaltenia.moneyproandroid.MPThemeManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TextListItemViewHolder_Factory_Factory implements Factory<TextListItemViewHolder.Factory> {
  private final Provider<MPThemeManager> themeManagerProvider;

  private TextListItemViewHolder_Factory_Factory(Provider<MPThemeManager> themeManagerProvider) {
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public TextListItemViewHolder.Factory get() {
    return newInstance(themeManagerProvider.get());
  }

  public static TextListItemViewHolder_Factory_Factory create(
      Provider<MPThemeManager> themeManagerProvider) {
    return new TextListItemViewHolder_Factory_Factory(themeManagerProvider);
  }

  public static TextListItemViewHolder.Factory newInstance(MPThemeManager themeManager) {
    return new TextListItemViewHolder.Factory(themeManager);
  }
}
