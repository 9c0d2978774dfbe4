/*
 * Builds a BalanceTransactionListPresenterFactory from thirteen dependencies held as Providers. A
 * caller obtains an instance through create, which stores the providers unchanged; each get
 * resolves them all and passes the results to newInstance. newInstance calls the
 * BalanceTransactionListPresenterFactory constructor directly, with no module in between. Nothing
 * is cached, so each get yields a new BalanceTransactionListPresenterFactory, although the
 * dependencies inside it may be shared, depending on what each provider returns.
 */
package com.jaltenia.moneyproandroid.hilt.mvp;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic;
import com.jaltenia.moneyproandroid.logic.MPAmountWidthManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTransactionBalanceViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import onlineBanking.categorization.MPCategorizationManager;
import onlineBanking.logic.MPOnlineBankingTransactionLogic;
import onlineBanking.logic.MPOnlineCategoryLogic;

public final class BalanceTransactionListPresenterFactory_Factory implements Factory<BalanceTransactionListPresenterFactory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<IMPObserverConnector> connectorProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private final Provider<MPCategoryLogic> categoryLogicProvider;

  /**
   * Supplies the online banking transaction logic that the presenter factory receives alongside
   * the plain MPTransactionLogic.
   */
  private final Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider;

  private final Provider<MPOnlineCategoryLogic> onlineCategoryLogicProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPCategorizationManager> categorizationManagerProvider;

  private final Provider<MPAmountWidthManager> amountWidthManagerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  /**
   * Supplies the MVPTransactionBalanceViewModel.Factory, passed last to the presenter factory's
   * constructor.
   */
  private final Provider<MVPTransactionBalanceViewModel.Factory> factoryTransactionBalanceViewModelProvider;

  /**
   * Private, so create is the only way in; the providers are only stored here and none is resolved
   * until get.
   */
  private BalanceTransactionListPresenterFactory_Factory(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> connectorProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPCategoryLogic> categoryLogicProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider,
      Provider<MPOnlineCategoryLogic> onlineCategoryLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPCategorizationManager> categorizationManagerProvider,
      Provider<MPAmountWidthManager> amountWidthManagerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MVPTransactionBalanceViewModel.Factory> factoryTransactionBalanceViewModelProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.executorProvider = executorProvider;
    this.connectorProvider = connectorProvider;
    this.transactionLogicProvider = transactionLogicProvider;
    this.categoryLogicProvider = categoryLogicProvider;
    this.onlineTransactionLogicProvider = onlineTransactionLogicProvider;
    this.onlineCategoryLogicProvider = onlineCategoryLogicProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.categorizationManagerProvider = categorizationManagerProvider;
    this.amountWidthManagerProvider = amountWidthManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.factoryTransactionBalanceViewModelProvider = factoryTransactionBalanceViewModelProvider;
  }

  @Override
  public BalanceTransactionListPresenterFactory get() {
    // Arguments are evaluated left to right, so the providers are asked in field order; if any
    // throws, the rest are skipped and no presenter factory is constructed.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), executorProvider.get(), connectorProvider.get(), transactionLogicProvider.get(), categoryLogicProvider.get(), onlineTransactionLogicProvider.get(), onlineCategoryLogicProvider.get(), balanceLogicProvider.get(), categorizationManagerProvider.get(), amountWidthManagerProvider.get(), themeManagerProvider.get(), factoryTransactionBalanceViewModelProvider.get());
  }

  /**
   * Static entry point that wraps the thirteen providers; their order matches the constructor and
   * newInstance parameters.
   */
  public static BalanceTransactionListPresenterFactory_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> connectorProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPCategoryLogic> categoryLogicProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider,
      Provider<MPOnlineCategoryLogic> onlineCategoryLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPCategorizationManager> categorizationManagerProvider,
      Provider<MPAmountWidthManager> amountWidthManagerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MVPTransactionBalanceViewModel.Factory> factoryTransactionBalanceViewModelProvider) {
    return new BalanceTransactionListPresenterFactory_Factory(applicationContextProvider, loggerProvider, executorProvider, connectorProvider, transactionLogicProvider, categoryLogicProvider, onlineTransactionLogicProvider, onlineCategoryLogicProvider, balanceLogicProvider, categorizationManagerProvider, amountWidthManagerProvider, themeManagerProvider, factoryTransactionBalanceViewModelProvider);
  }

  /**
   * Can be called directly with resolved objects to skip the providers. Each of the thirteen
   * parameter types is distinct, so a misordered argument does not compile.
   */
  public static BalanceTransactionListPresenterFactory newInstance(Context applicationContext,
      ILogger logger, IExecutor executor, IMPObserverConnector connector,
      MPTransactionLogic transactionLogic, MPCategoryLogic categoryLogic,
      MPOnlineBankingTransactionLogic onlineTransactionLogic,
      MPOnlineCategoryLogic onlineCategoryLogic, MPBalanceLogic balanceLogic,
      MPCategorizationManager categorizationManager, MPAmountWidthManager amountWidthManager,
      MPThemeManager themeManager,
      MVPTransactionBalanceViewModel.Factory factoryTransactionBalanceViewModel) {
    // Unlike a module method, this path has no null check on the result, and the arguments are
    // passed on exactly as received.
    return new BalanceTransactionListPresenterFactory(applicationContext, logger, executor, connector, transactionLogic, categoryLogic, onlineTransactionLogic, onlineCategoryLogic, balanceLogic, categorizationManager, amountWidthManager, themeManager, factoryTransactionBalanceViewModel);
  }
}
