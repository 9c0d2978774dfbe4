/*
 * Builds MVPCategoryListItemViewHolder.Factory objects for Dagger from a theme manager and a
 * logger. create wraps the two providers once, and each get call pulls one value from each
 * provider and hands them to newInstance, which calls the Factory constructor directly.
 */
package com.jaltenia.moneyproandroid.ui.common.view.categoryListView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MVPCategoryListItemViewHolder_Factory_Factory implements Factory<MVPCategoryListItemViewHolder.Factory> {
  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<ILogger> loggerProvider;

  /**
   * The constructor is private so callers go through create; it only stores the providers and
   * resolves nothing until get runs.
   */
  private MVPCategoryListItemViewHolder_Factory_Factory(
      Provider<MPThemeManager> themeManagerProvider,
      Provider<ILogger> loggerProvider
  ) {
    this.themeManagerProvider = themeManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MVPCategoryListItemViewHolder.Factory get() {  
    // Each call builds a new Factory; whether the theme manager and logger instances are shared
    // between calls depends on how their providers are bound.
    return newInstance(
        themeManagerProvider.get(), 
        loggerProvider.get());
  }

  public static MVPCategoryListItemViewHolder_Factory_Factory create(
      Provider<MPThemeManager> themeManagerProvider,
      Provider<ILogger> loggerProvider
  ) {
    return new MVPCategoryListItemViewHolder_Factory_Factory(
        themeManagerProvider, 
        loggerProvider);
  }

  public static MVPCategoryListItemViewHolder.Factory newInstance(
      MPThemeManager themeManager, ILogger logger) {
    return new MVPCategoryListItemViewHolder.Factory(
        themeManager, logger);
  }
}
