/*
 * Builds MVPGoalListItemViewHolder.Factory objects for Dagger: both stored providers are read on
 * every get(), and their values go through newInstance to the Factory constructor.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MVPGoalListItemViewHolder_Factory_Factory implements Factory<MVPGoalListItemViewHolder.Factory> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  public MVPGoalListItemViewHolder_Factory_Factory(Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public MVPGoalListItemViewHolder.Factory get() {
    // Each call constructs a new Factory, and no instance is cached here.
    return newInstance(loggerProvider.get(), themeManagerProvider.get());
  }

  public static MVPGoalListItemViewHolder_Factory_Factory create(Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    return new MVPGoalListItemViewHolder_Factory_Factory(loggerProvider, themeManagerProvider);
  }

  /**
   * Because it is static, a Factory can be built from plain values without any Provider.
   */
  public static MVPGoalListItemViewHolder.Factory newInstance(ILogger logger,
      MPThemeManager themeManager) {
    return new MVPGoalListItemViewHolder.Factory(logger, themeManager);
  }
}
