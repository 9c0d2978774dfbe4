/*
 * Supplies GuideObjectListItemViewHolder.Factory objects through Dagger's Factory interface.
 * create stores two providers, and each get call pulls a logger and a theme manager from them and
 * passes both to newInstance, which builds the factory directly. newInstance can also be called on
 * its own with values already in hand.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GuideObjectListItemViewHolder_Factory_Factory implements Factory<GuideObjectListItemViewHolder.Factory> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private GuideObjectListItemViewHolder_Factory_Factory(Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public GuideObjectListItemViewHolder.Factory get() {
    // The providers are read on every call, so whether the same logger or theme manager comes back
    // is decided by the providers given to create.
    return newInstance(loggerProvider.get(), themeManagerProvider.get());
  }

  public static GuideObjectListItemViewHolder_Factory_Factory create(
      Provider<ILogger> loggerProvider, Provider<MPThemeManager> themeManagerProvider) {
    return new GuideObjectListItemViewHolder_Factory_Factory(loggerProvider, themeManagerProvider);
  }

  public static GuideObjectListItemViewHolder.Factory newInstance(ILogger logger,
      MPThemeManager themeManager) {
    return new GuideObjectListItemViewHolder.Factory(logger, themeManager);
  }
}
