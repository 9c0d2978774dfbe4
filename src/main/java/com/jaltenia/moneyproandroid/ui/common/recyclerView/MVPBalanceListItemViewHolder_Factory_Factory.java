/*
 * Supplies MVPBalanceListItemViewHolder.Factory objects for Dagger from three providers: theme
 * manager, logger and balance logic. The private constructor means instances come only from
 * create(). Each get() call reads the providers and hands their values to newInstance, which calls
 * the Factory constructor.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MVPBalanceListItemViewHolder_Factory_Factory implements Factory<MVPBalanceListItemViewHolder.Factory> {
  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private MVPBalanceListItemViewHolder_Factory_Factory(Provider<MPThemeManager> themeManagerProvider,
      Provider<ILogger> loggerProvider, Provider<MPBalanceLogic> balanceLogicProvider) {
    this.themeManagerProvider = themeManagerProvider;
    this.loggerProvider = loggerProvider;
    this.balanceLogicProvider = balanceLogicProvider;
  }

  @Override
  public MVPBalanceListItemViewHolder.Factory get() {
    // Each call asks all three providers again, so whether results share dependencies depends on
    // how those providers are scoped.
    return newInstance(themeManagerProvider.get(), loggerProvider.get(), balanceLogicProvider.get());
  }

  public static MVPBalanceListItemViewHolder_Factory_Factory create(
      Provider<MPThemeManager> themeManagerProvider, Provider<ILogger> loggerProvider,
      Provider<MPBalanceLogic> balanceLogicProvider) {
    return new MVPBalanceListItemViewHolder_Factory_Factory(themeManagerProvider, loggerProvider, balanceLogicProvider);
  }

  /**
   * Static, so a Factory can be built from already-resolved values without any providers.
   */
  public static MVPBalanceListItemViewHolder.Factory newInstance(MPThemeManager themeManager,
      ILogger logger, MPBalanceLogic balanceLogic) {
    return new MVPBalanceListItemViewHolder.Factory(themeManager, logger, balanceLogic);
  }
}
