/*
 * Builds MVPTransactionListItemViewHolder2.Factory objects for Dagger: create stores two
 * providers, then get pulls one logger and one theme manager from them and hands both to
 * newInstance, which calls the Factory constructor.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MVPTransactionListItemViewHolder2_Factory_Factory implements Factory<MVPTransactionListItemViewHolder2.Factory> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private MVPTransactionListItemViewHolder2_Factory_Factory(Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  /**
   * Each call asks both providers again, so whether results share a logger or theme manager
   * depends on how those providers are scoped.
   */
  @Override
  public MVPTransactionListItemViewHolder2.Factory get() {
    return newInstance(loggerProvider.get(), themeManagerProvider.get());
  }

  public static MVPTransactionListItemViewHolder2_Factory_Factory create(
      Provider<ILogger> loggerProvider, Provider<MPThemeManager> themeManagerProvider) {
    return new MVPTransactionListItemViewHolder2_Factory_Factory(loggerProvider, themeManagerProvider);
  }

  /**
   * Static path that skips the providers, for callers that already hold both dependencies.
   */
  public static MVPTransactionListItemViewHolder2.Factory newInstance(ILogger logger,
      MPThemeManager themeManager) {
    return new MVPTransactionListItemViewHolder2.Factory(logger, themeManager);
  }
}
