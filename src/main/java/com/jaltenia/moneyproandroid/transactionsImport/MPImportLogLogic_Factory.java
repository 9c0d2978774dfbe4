/*
 * Supplies MPImportLogLogic instances for dependency injection, holding one provider per
 * constructor argument. create wraps the six providers. get pulls a value from each provider and
 * builds a new logic object on every call, and newInstance calls the constructor directly. The
 * argument order in get and newInstance must match the MPImportLogLogic constructor; the six
 * parameter types all differ, so a wrong order fails to compile.
 */
package com.jaltenia.moneyproandroid.transactionsImport;

import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPImportLogLogic_Factory implements Factory<MPImportLogLogic> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPSyncHelper> syncHelperProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPImportLog.Factory> factoryImportLogProvider;

  private final Provider<MPTransaction.Factory> factoryTransactionProvider;

  /**
   * Private, so instances come only from create.
   */
  private MPImportLogLogic_Factory(
      Provider<ILogger> loggerProvider,
      Provider<MPSyncHelper> syncHelperProvider,
      Provider<IExecutor> executorProvider,
      Provider<MPDataManager> dataManagerProvider,
      Provider<MPImportLog.Factory> factoryImportLogProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider) {
    this.loggerProvider = loggerProvider;
    this.syncHelperProvider = syncHelperProvider;
    this.executorProvider = executorProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.factoryImportLogProvider = factoryImportLogProvider;
    this.factoryTransactionProvider = factoryTransactionProvider;
  }

  @Override
  public MPImportLogLogic get() {
    // Each call asks every provider again, so whether dependencies are shared is decided by the
    // providers, not by this factory.
    return newInstance(loggerProvider.get(), syncHelperProvider.get(), executorProvider.get(), dataManagerProvider.get(), factoryImportLogProvider.get(), factoryTransactionProvider.get());
  }

  public static MPImportLogLogic_Factory create(
      Provider<ILogger> loggerProvider,
      Provider<MPSyncHelper> syncHelperProvider,
      Provider<IExecutor> executorProvider,
      Provider<MPDataManager> dataManagerProvider,
      Provider<MPImportLog.Factory> factoryImportLogProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider) {
    return new MPImportLogLogic_Factory(loggerProvider, syncHelperProvider, executorProvider, dataManagerProvider, factoryImportLogProvider, factoryTransactionProvider);
  }

  /**
   * Passes the arguments straight to the injectable constructor in the same order and adds no
   * checks of its own.
   */
  public static MPImportLogLogic newInstance(ILogger logger, MPSyncHelper syncHelper, IExecutor executor, MPDataManager dataManager, MPImportLog.Factory factoryImportLog, MPTransaction.Factory factoryTransaction) {
    return new MPImportLogLogic(logger, syncHelper, executor, dataManager, factoryImportLog, factoryTransaction);
  }
}
