/*
 * Builds ImportedTransactionListPresenter objects from 13 providers. create() returns a factory
 * that only stores the providers. Each get() then draws a value from every provider and passes
 * them, in the presenter constructor's order, to newInstance(), which calls that constructor. No
 * presenter is cached here, so each get() yields a new presenter built from whatever the providers
 * return at that moment.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.importedTransactionListActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.MPAmountWidthManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource;
import com.jaltenia.moneyproandroid.transactionsImport.MPImportLogLogic;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ImportedTransactionListPresenter_Factory implements Factory<ImportedTransactionListPresenter> {
  private final Provider<IMVPDataSource> sourceProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  // The Context the presenter receives as its applicationContext; which Context object it is
  // depends on the binding behind this provider.
  private final Provider<Context> applicationContextProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<IMPObserverConnector> connectorProvider;

  private final Provider<MPImportManager> importManagerProvider;

  private final Provider<MPImportLogLogic> importLogLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<MPAmountWidthManager> amountWidthManagerProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  // Private, so instances are obtained through create(). It only stores the providers and queries
  // none of them.
  private ImportedTransactionListPresenter_Factory(Provider<IMVPDataSource> sourceProvider,
      Provider<ILogger> loggerProvider, Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<IExecutor> executorProvider,
      Provider<IMPObserverConnector> connectorProvider,
      Provider<MPImportManager> importManagerProvider,
      Provider<MPImportLogLogic> importLogLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPAmountWidthManager> amountWidthManagerProvider,
      Provider<MPTransactionLogic> transactionLogicProvider) {
    // Providers are kept rather than values, so each presenter built later gets freshly drawn
    // dependencies.
    this.sourceProvider = sourceProvider;
    this.loggerProvider = loggerProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.executorProvider = executorProvider;
    this.connectorProvider = connectorProvider;
    this.importManagerProvider = importManagerProvider;
    this.importLogLogicProvider = importLogLogicProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.payeeLogicProvider = payeeLogicProvider;
    this.amountWidthManagerProvider = amountWidthManagerProvider;
    this.transactionLogicProvider = transactionLogicProvider;
  }

  // Resolves all 13 dependencies on every call, in parameter order. An exception from any get()
  // stops the call before the presenter's constructor runs, and two calls always give two distinct
  // presenters.
  @Override
  public ImportedTransactionListPresenter get() {
    return newInstance(sourceProvider.get(), loggerProvider.get(), balanceLogicProvider.get(), applicationContextProvider.get(), themeManagerProvider.get(), executorProvider.get(), connectorProvider.get(), importManagerProvider.get(), importLogLogicProvider.get(), categoryInteractorProvider.get(), payeeLogicProvider.get(), amountWidthManagerProvider.get(), transactionLogicProvider.get());
  }

  // Static entry point that keeps the same argument order as the constructor, which is also the
  // order that get() passes values on.
  public static ImportedTransactionListPresenter_Factory create(
      Provider<IMVPDataSource> sourceProvider, Provider<ILogger> loggerProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<IExecutor> executorProvider,
      Provider<IMPObserverConnector> connectorProvider,
      Provider<MPImportManager> importManagerProvider,
      Provider<MPImportLogLogic> importLogLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPAmountWidthManager> amountWidthManagerProvider,
      Provider<MPTransactionLogic> transactionLogicProvider) {
    return new ImportedTransactionListPresenter_Factory(sourceProvider, loggerProvider, balanceLogicProvider, applicationContextProvider, themeManagerProvider, executorProvider, connectorProvider, importManagerProvider, importLogLogicProvider, categoryInteractorProvider, payeeLogicProvider, amountWidthManagerProvider, transactionLogicProvider);
  }

  // Constructs a presenter from values that are already resolved, without involving providers, so
  // other code can build one with hand-made dependencies. Its argument order mirrors the presenter
  // constructor.
  public static ImportedTransactionListPresenter newInstance(IMVPDataSource source, ILogger logger,
      MPBalanceLogic balanceLogic, Context applicationContext, MPThemeManager themeManager,
      IExecutor executor, IMPObserverConnector connector, MPImportManager importManager,
      MPImportLogLogic importLogLogic, CategoryInteractor categoryInteractor,
      MPPayeeLogic payeeLogic, MPAmountWidthManager amountWidthManager,
      MPTransactionLogic transactionLogic) {
    // A plain constructor call; the presenter takes no further setup here.
    return new ImportedTransactionListPresenter(source, logger, balanceLogic, applicationContext, themeManager, executor, connector, importManager, importLogLogic, categoryInteractor, payeeLogic, amountWidthManager, transactionLogic);
  }
}
