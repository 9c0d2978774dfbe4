/*
 * Supplies DuplicateTransactionListPresenterFactory objects to the dependency graph by holding one
 * Provider per constructor argument. create wraps nine providers into this factory. get pulls a
 * value from every provider and passes them to newInstance, which calls the constructor.
 * newInstance can also be called with ready-made values, bypassing the providers entirely. Because
 * get resolves providers on each call rather than at construction, nothing is fetched until an
 * instance is actually requested.
 */
package com.jaltenia.moneyproandroid.hilt.mvp;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IMPExecutor;
import com.jaltenia.moneyproandroid.logic.MPAmountWidthManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import onlineBanking.logic.MPOnlineBankingLogic;
import onlineBanking.logic.MPOnlineBankingTransactionLogic;
import onlineBanking.logic.MPOnlineCategoryLogic;

/**
 * As a dagger Factory it is itself a provider, so other factories can take it wherever a
 * Provider<DuplicateTransactionListPresenterFactory> is expected.
 */
public final class DuplicateTransactionListPresenterFactory_Factory implements Factory<DuplicateTransactionListPresenterFactory> {
  /**
   * Each field is set once in the constructor and read only in get. None of them is queried at
   * construction time.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IMPExecutor> executorProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPOnlineBankingLogic> bankingLogicProvider;

  private final Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider;

  private final Provider<MPOnlineCategoryLogic> saltedgeCategoryLogicProvider;

  private final Provider<MPAmountWidthManager> amountWidthManagerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  /**
   * Only stores the providers and never calls them, so building the factory triggers no dependency
   * creation.
   */
  public DuplicateTransactionListPresenterFactory_Factory(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IMPExecutor> executorProvider, Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPOnlineBankingLogic> bankingLogicProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider,
      Provider<MPOnlineCategoryLogic> saltedgeCategoryLogicProvider,
      Provider<MPAmountWidthManager> amountWidthManagerProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.executorProvider = executorProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.bankingLogicProvider = bankingLogicProvider;
    this.onlineTransactionLogicProvider = onlineTransactionLogicProvider;
    this.saltedgeCategoryLogicProvider = saltedgeCategoryLogicProvider;
    this.amountWidthManagerProvider = amountWidthManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  /**
   * Every call reads all nine providers again and builds a new
   * DuplicateTransactionListPresenterFactory. Whether arguments are shared between calls therefore
   * depends on what each provider returns, not on this method.
   */
  @Override
  public DuplicateTransactionListPresenterFactory get() {
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), executorProvider.get(), balanceLogicProvider.get(), bankingLogicProvider.get(), onlineTransactionLogicProvider.get(), saltedgeCategoryLogicProvider.get(), amountWidthManagerProvider.get(), themeManagerProvider.get());
  }

  /**
   * Static entry point that only forwards its providers to the constructor. It adds no caching or
   * scoping of its own.
   */
  public static DuplicateTransactionListPresenterFactory_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IMPExecutor> executorProvider, Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPOnlineBankingLogic> bankingLogicProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider,
      Provider<MPOnlineCategoryLogic> saltedgeCategoryLogicProvider,
      Provider<MPAmountWidthManager> amountWidthManagerProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    return new DuplicateTransactionListPresenterFactory_Factory(applicationContextProvider, loggerProvider, executorProvider, balanceLogicProvider, bankingLogicProvider, onlineTransactionLogicProvider, saltedgeCategoryLogicProvider, amountWidthManagerProvider, themeManagerProvider);
  }

  /**
   * Argument order matches the DuplicateTransactionListPresenterFactory constructor one to one, so
   * changing that constructor requires changing this call, the get call and create together.
   */
  public static DuplicateTransactionListPresenterFactory newInstance(Context applicationContext,
      ILogger logger, IMPExecutor executor, MPBalanceLogic balanceLogic,
      MPOnlineBankingLogic bankingLogic, MPOnlineBankingTransactionLogic onlineTransactionLogic,
      MPOnlineCategoryLogic saltedgeCategoryLogic, MPAmountWidthManager amountWidthManager,
      MPThemeManager themeManager) {
    return new DuplicateTransactionListPresenterFactory(applicationContext, logger, executor, balanceLogic, bankingLogic, onlineTransactionLogic, saltedgeCategoryLogic, amountWidthManager, themeManager);
  }
}
