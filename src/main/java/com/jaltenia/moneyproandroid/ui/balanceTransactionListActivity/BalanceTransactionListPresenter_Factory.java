/*
 * Builds BalanceTransactionListPresenter instances for Dagger. It holds one Provider per presenter
 * constructor parameter, and each get() call asks every provider for a value and passes them, in
 * constructor order, to newInstance, which calls the presenter constructor. Because the
 * constructor is private, instances of this factory come only from create(), while newInstance
 * lets callers that already hold the dependencies build a presenter directly. Every get() call
 * constructs a new presenter; whether the dependencies it receives are shared depends on the
 * providers passed in.
 */
package com.jaltenia.moneyproandroid.ui.balanceTransactionListActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic;
import com.jaltenia.moneyproandroid.logic.MPAmountWidthManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource;
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTransactionBalanceViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import onlineBanking.categorization.MPCategorizationManager;
import onlineBanking.logic.MPOnlineBankingTransactionLogic;
import onlineBanking.logic.MPOnlineCategoryLogic;

public final class BalanceTransactionListPresenter_Factory implements Factory<BalanceTransactionListPresenter> {
  /**
   * The fourteen provider fields match the presenter constructor parameters one to one, and each
   * is queried exactly once per get() call.
   */
  private final Provider<IMVPDataSource> sourceProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPCategorizationManager> categorizationManagerProvider;

  private final Provider<MPOnlineCategoryLogic> onlineCategoryLogicProvider;

  private final Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider;

  private final Provider<MPCategoryLogic> categoryLogicProvider;

  /**
   * Supplies the application Context, not an activity context, so the presenter receives the
   * application-wide context.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<IMPObserverConnector> connectorProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPAmountWidthManager> amountWidthManagerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  /**
   * Supplies a factory for view models rather than a view model, so the presenter receives a
   * factory for building its own view models.
   */
  private final Provider<MVPTransactionBalanceViewModel.Factory> factoryTransactionBalanceViewModelProvider;

  /**
   * Stores the providers without checking them for null; a null provider only fails later, when
   * get() dereferences it.
   */
  private BalanceTransactionListPresenter_Factory(Provider<IMVPDataSource> sourceProvider,
      Provider<ILogger> loggerProvider, Provider<MPCategorizationManager> categorizationManagerProvider,
      Provider<MPOnlineCategoryLogic> onlineCategoryLogicProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider,
      Provider<MPCategoryLogic> categoryLogicProvider, Provider<Context> applicationContextProvider,
      Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> connectorProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPAmountWidthManager> amountWidthManagerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MVPTransactionBalanceViewModel.Factory> factoryTransactionBalanceViewModelProvider) {
    this.sourceProvider = sourceProvider;
    this.loggerProvider = loggerProvider;
    this.categorizationManagerProvider = categorizationManagerProvider;
    this.onlineCategoryLogicProvider = onlineCategoryLogicProvider;
    this.onlineTransactionLogicProvider = onlineTransactionLogicProvider;
    this.categoryLogicProvider = categoryLogicProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.executorProvider = executorProvider;
    this.connectorProvider = connectorProvider;
    this.transactionLogicProvider = transactionLogicProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.amountWidthManagerProvider = amountWidthManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.factoryTransactionBalanceViewModelProvider = factoryTransactionBalanceViewModelProvider;
  }

  @Override
  public BalanceTransactionListPresenter get() {
    // Providers are queried left to right in the constructor's parameter order. The fourteen
    // parameter types are all distinct, so a reordered argument fails to compile rather than
    // silently mixing up dependencies.
    return newInstance(sourceProvider.get(), loggerProvider.get(), categorizationManagerProvider.get(), onlineCategoryLogicProvider.get(), onlineTransactionLogicProvider.get(), categoryLogicProvider.get(), applicationContextProvider.get(), executorProvider.get(), connectorProvider.get(), transactionLogicProvider.get(), balanceLogicProvider.get(), amountWidthManagerProvider.get(), themeManagerProvider.get(), factoryTransactionBalanceViewModelProvider.get());
  }

  /**
   * The only way to obtain this factory; it wraps the given providers without querying any of
   * them, so no dependency is created until get() runs.
   */
  public static BalanceTransactionListPresenter_Factory create(
      Provider<IMVPDataSource> sourceProvider, Provider<ILogger> loggerProvider,
      Provider<MPCategorizationManager> categorizationManagerProvider,
      Provider<MPOnlineCategoryLogic> onlineCategoryLogicProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider,
      Provider<MPCategoryLogic> categoryLogicProvider, Provider<Context> applicationContextProvider,
      Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> connectorProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPAmountWidthManager> amountWidthManagerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MVPTransactionBalanceViewModel.Factory> factoryTransactionBalanceViewModelProvider) {
    return new BalanceTransactionListPresenter_Factory(sourceProvider, loggerProvider, categorizationManagerProvider, onlineCategoryLogicProvider, onlineTransactionLogicProvider, categoryLogicProvider, applicationContextProvider, executorProvider, connectorProvider, transactionLogicProvider, balanceLogicProvider, amountWidthManagerProvider, themeManagerProvider, factoryTransactionBalanceViewModelProvider);
  }

  /**
   * Builds a presenter from ready-made dependencies, bypassing the providers; get() delegates here
   * so both paths share one construction call.
   */
  public static BalanceTransactionListPresenter newInstance(IMVPDataSource source, ILogger logger,
      MPCategorizationManager categorizationManager, MPOnlineCategoryLogic onlineCategoryLogic,
      MPOnlineBankingTransactionLogic onlineTransactionLogic, MPCategoryLogic categoryLogic,
      Context applicationContext, IExecutor executor, IMPObserverConnector connector,
      MPTransactionLogic transactionLogic, MPBalanceLogic balanceLogic,
      MPAmountWidthManager amountWidthManager, MPThemeManager themeManager,
      MVPTransactionBalanceViewModel.Factory factoryTransactionBalanceViewModel) {
    return new BalanceTransactionListPresenter(source, logger, categorizationManager, onlineCategoryLogic, onlineTransactionLogic, categoryLogic, applicationContext, executor, connector, transactionLogic, balanceLogic, amountWidthManager, themeManager, factoryTransactionBalanceViewModel);
  }
}
