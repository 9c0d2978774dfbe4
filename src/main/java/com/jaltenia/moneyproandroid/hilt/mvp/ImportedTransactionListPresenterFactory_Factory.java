/*
 * Supplies ImportedTransactionListPresenterFactory objects to Dagger from twelve dependency
 * providers, including an executor, an observer connector and the import-log logic. create() only
 * stores the providers. get() asks each provider for one value, in the order newInstance()
 * expects, and newInstance() forwards those values to the constructor. No instance is cached in
 * this class, so repeated get() calls each build a new presenter factory. Whether the dependencies
 * inside those factories are shared depends entirely on what the supplied providers return.
 */
package com.jaltenia.moneyproandroid.hilt.mvp;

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
import com.jaltenia.moneyproandroid.transactionsImport.MPImportLogLogic;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ImportedTransactionListPresenterFactory_Factory implements Factory<ImportedTransactionListPresenterFactory> {
  /**
   * These twelve final provider references are the class's whole state; nothing changes after the
   * constructor has run.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<IMPObserverConnector> connectorProvider;

  private final Provider<MPImportManager> importManagerProvider;

  private final Provider<MPImportLogLogic> importLogLogicProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPAmountWidthManager> amountWidthManagerProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  /**
   * Private: instances come only from create(), which forwards all twelve providers unchanged and
   * in the same order.
   */
  private ImportedTransactionListPresenterFactory_Factory(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<IExecutor> executorProvider,
      Provider<IMPObserverConnector> connectorProvider,
      Provider<MPImportManager> importManagerProvider,
      Provider<MPImportLogLogic> importLogLogicProvider,
      Provider<MPPayeeLogic> payeeLogicProvider, Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPAmountWidthManager> amountWidthManagerProvider,
      Provider<MPTransactionLogic> transactionLogicProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.executorProvider = executorProvider;
    this.connectorProvider = connectorProvider;
    this.importManagerProvider = importManagerProvider;
    this.importLogLogicProvider = importLogLogicProvider;
    this.payeeLogicProvider = payeeLogicProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.amountWidthManagerProvider = amountWidthManagerProvider;
    this.transactionLogicProvider = transactionLogicProvider;
  }

  @Override
  public ImportedTransactionListPresenterFactory get() {
    // Each of the twelve providers is called once per get(), from first argument to last. If one
    // of them throws, the remaining providers are not called and no presenter factory is
    // constructed. The returned values are not validated here before the constructor receives
    // them.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), themeManagerProvider.get(), executorProvider.get(), connectorProvider.get(), importManagerProvider.get(), importLogLogicProvider.get(), payeeLogicProvider.get(), balanceLogicProvider.get(), categoryInteractorProvider.get(), amountWidthManagerProvider.get(), transactionLogicProvider.get());
  }

  /**
   * Calls none of the providers; it only captures them. A dependency is therefore first requested
   * on the first get(), not when the factory is wired.
   */
  public static ImportedTransactionListPresenterFactory_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<IExecutor> executorProvider,
      Provider<IMPObserverConnector> connectorProvider,
      Provider<MPImportManager> importManagerProvider,
      Provider<MPImportLogLogic> importLogLogicProvider,
      Provider<MPPayeeLogic> payeeLogicProvider, Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPAmountWidthManager> amountWidthManagerProvider,
      Provider<MPTransactionLogic> transactionLogicProvider) {
    return new ImportedTransactionListPresenterFactory_Factory(applicationContextProvider, loggerProvider, themeManagerProvider, executorProvider, connectorProvider, importManagerProvider, importLogLogicProvider, payeeLogicProvider, balanceLogicProvider, categoryInteractorProvider, amountWidthManagerProvider, transactionLogicProvider);
  }

  /**
   * Builds the presenter factory straight from twelve existing objects with no Provider involved.
   * IExecutor, IMPObserverConnector and ILogger are interface types, so any implementation can be
   * passed. The call below is positional, so adding or reordering a dependency means updating this
   * signature, get() and the constructor together.
   */
  public static ImportedTransactionListPresenterFactory newInstance(Context applicationContext,
      ILogger logger, MPThemeManager themeManager, IExecutor executor,
      IMPObserverConnector connector, MPImportManager importManager,
      MPImportLogLogic importLogLogic, MPPayeeLogic payeeLogic, MPBalanceLogic balanceLogic,
      CategoryInteractor categoryInteractor, MPAmountWidthManager amountWidthManager,
      MPTransactionLogic transactionLogic) {
    return new ImportedTransactionListPresenterFactory(applicationContext, logger, themeManager, executor, connector, importManager, importLogLogic, payeeLogic, balanceLogic, categoryInteractor, amountWidthManager, transactionLogic);
  }
}
