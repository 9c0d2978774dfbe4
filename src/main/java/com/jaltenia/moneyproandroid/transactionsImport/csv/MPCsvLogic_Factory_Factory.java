/*
 * Builds MPCsvLogic.Factory objects for dependency injection: the class holds twelve Provider
 * references, one per constructor argument of MPCsvLogic.Factory, and resolves none of them until
 * get() is called. Instances come only from create(), because the constructor is private, and
 * create() just stores the providers. get() calls each provider's get() once, in
 * constructor-argument order, and hands the results to newInstance(). newInstance() calls the
 * MPCsvLogic.Factory constructor in that same order, and it can also be called directly with
 * dependencies that already exist, skipping the providers.
 */
package com.jaltenia.moneyproandroid.transactionsImport.csv;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPKeyWordLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.transactionsImport.MPImportLog;
import com.jaltenia.moneyproandroid.transactionsImport.MPImportLogLogic;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Implements dagger.internal.Factory so that a component can ask for MPCsvLogic.Factory through
 * get(); its only state is the final provider fields, each set once in the constructor.
 */
public final class MPCsvLogic_Factory_Factory implements Factory<MPCsvLogic.Factory> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<MPClassTypeLogic> classTypeLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private final Provider<MPKeyWordLogic> keyWordLogicProvider;

  /**
   * Supplies the MPImportLogLogic object that the MPCsvLogic.Factory constructor receives as its
   * importLogic argument, despite the field's name.
   */
  private final Provider<MPImportLogLogic> importLogicProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPImportLog.Factory> factoryImportLogProvider;

  private final Provider<MPCsv.Factory> factoryCsvProvider;

  /**
   * Stores the providers without calling get() on any of them, so no dependency is created while
   * the object graph is being wired, only when this factory's own get() runs.
   */
  private MPCsvLogic_Factory_Factory(Provider<ILogger> loggerProvider,
      Provider<IExecutor> executorProvider, Provider<MPDataManager> dataManagerProvider,
      Provider<MPPayeeLogic> payeeLogicProvider, Provider<MPClassTypeLogic> classTypeLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPKeyWordLogic> keyWordLogicProvider, Provider<MPImportLogLogic> importLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPImportLog.Factory> factoryImportLogProvider,
      Provider<MPCsv.Factory> factoryCsvProvider) {
    this.loggerProvider = loggerProvider;
    this.executorProvider = executorProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.payeeLogicProvider = payeeLogicProvider;
    this.classTypeLogicProvider = classTypeLogicProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.transactionLogicProvider = transactionLogicProvider;
    this.keyWordLogicProvider = keyWordLogicProvider;
    this.importLogicProvider = importLogicProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.factoryImportLogProvider = factoryImportLogProvider;
    this.factoryCsvProvider = factoryCsvProvider;
  }

  /**
   * Each call resolves all twelve providers again and builds a new MPCsvLogic.Factory; the
   * providers themselves decide whether two calls receive the same logger, executor and other
   * dependencies.
   */
  @Override
  public MPCsvLogic.Factory get() {
    return newInstance(loggerProvider.get(), executorProvider.get(), dataManagerProvider.get(), payeeLogicProvider.get(), classTypeLogicProvider.get(), categoryInteractorProvider.get(), transactionLogicProvider.get(), keyWordLogicProvider.get(), importLogicProvider.get(), balanceLogicProvider.get(), factoryImportLogProvider.get(), factoryCsvProvider.get());
  }

  /**
   * Static entry point used in place of the private constructor; the argument order here is the
   * order in which get() later resolves the providers.
   */
  public static MPCsvLogic_Factory_Factory create(Provider<ILogger> loggerProvider,
      Provider<IExecutor> executorProvider, Provider<MPDataManager> dataManagerProvider,
      Provider<MPPayeeLogic> payeeLogicProvider, Provider<MPClassTypeLogic> classTypeLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPKeyWordLogic> keyWordLogicProvider, Provider<MPImportLogLogic> importLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPImportLog.Factory> factoryImportLogProvider,
      Provider<MPCsv.Factory> factoryCsvProvider) {
    return new MPCsvLogic_Factory_Factory(loggerProvider, executorProvider, dataManagerProvider, payeeLogicProvider, classTypeLogicProvider, categoryInteractorProvider, transactionLogicProvider, keyWordLogicProvider, importLogicProvider, balanceLogicProvider, factoryImportLogProvider, factoryCsvProvider);
  }

  /**
   * Arguments are passed by position, so this order must match the MPCsvLogic.Factory constructor,
   * which receives every value exactly as given here.
   */
  public static MPCsvLogic.Factory newInstance(ILogger logger, IExecutor executor,
      MPDataManager dataManager, MPPayeeLogic payeeLogic, MPClassTypeLogic classTypeLogic,
      CategoryInteractor categoryInteractor, MPTransactionLogic transactionLogic,
      MPKeyWordLogic keyWordLogic, MPImportLogLogic importLogic, MPBalanceLogic balanceLogic,
      MPImportLog.Factory factoryImportLog, MPCsv.Factory factoryCsv) {
    return new MPCsvLogic.Factory(logger, executor, dataManager, payeeLogic, classTypeLogic, categoryInteractor, transactionLogic, keyWordLogic, importLogic, balanceLogic, factoryImportLog, factoryCsv);
  }
}
