/*
 * Dagger Factory that builds MVPCategoryListItemViewHolder.Factory instances. create wraps three
 * providers. Each get call reads a value from every provider and passes the values to newInstance,
 * which calls the Factory constructor directly. A caller that already holds the dependencies can
 * call newInstance without providers.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MVPCategoryListItemViewHolder_Factory_Factory implements Factory<MVPCategoryListItemViewHolder.Factory> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  /**
   * Private, so the static create method is the only way to obtain an instance.
   */
  private MVPCategoryListItemViewHolder_Factory_Factory(Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<MPBalanceLogic> balanceLogicProvider) {
    this.loggerProvider = loggerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.balanceLogicProvider = balanceLogicProvider;
  }

  @Override
  public MVPCategoryListItemViewHolder.Factory get() {
    // Providers are read in constructor parameter order: logger, theme manager, balance logic.
    return newInstance(loggerProvider.get(), themeManagerProvider.get(), balanceLogicProvider.get());
  }

  public static MVPCategoryListItemViewHolder_Factory_Factory create(
      Provider<ILogger> loggerProvider, Provider<MPThemeManager> themeManagerProvider,
      Provider<MPBalanceLogic> balanceLogicProvider) {
    return new MVPCategoryListItemViewHolder_Factory_Factory(loggerProvider, themeManagerProvider, balanceLogicProvider);
  }

  public static MVPCategoryListItemViewHolder.Factory newInstance(ILogger logger,
      MPThemeManager themeManager, MPBalanceLogic balanceLogic) {
    return new MVPCategoryListItemViewHolder.Factory(logger, themeManager, balanceLogic);
  }
}
