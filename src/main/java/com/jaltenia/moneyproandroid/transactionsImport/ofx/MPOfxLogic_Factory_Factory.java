/*
 * Supplies MPOfxLogic.Factory objects to dependency-injection code, built from twelve providers:
 * the logger, the category interactor, the payee, transaction, keyword, import-log, balance and
 * OFX-balance logic, and factories for MPOfx, MPKeyWord, MPImportLog and MPOfxBalance. The create
 * method stores the providers in a new instance. Each get() call pulls one value from every
 * provider and hands them, in a fixed order, to newInstance, which calls the MPOfxLogic.Factory
 * constructor. Callers that already hold the twelve dependencies can call newInstance directly and
 * skip the providers. Nothing here changes after construction.
 */
package com.jaltenia.moneyproandroid.transactionsImport.ofx;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPKeyWord;
import com.jaltenia.moneyproandroid.datamanager.logic.MPKeyWordLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPOfxBalance;
import com.jaltenia.moneyproandroid.datamanager.logic.MPOfxBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.transactionsImport.MPImportLog;
import com.jaltenia.moneyproandroid.transactionsImport.MPImportLogLogic;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Implementing Factory lets injection code request an MPOfxLogic.Factory through get() without
 * knowing its twelve dependencies.
 */
public final class MPOfxLogic_Factory_Factory implements Factory<MPOfxLogic.Factory> {
  /**
   * Each provider field is final and is set once by the constructor, so one instance always draws
   * from the same twelve sources.
   */
  private final Provider<ILogger> loggerProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private final Provider<MPKeyWordLogic> keyWordLogicProvider;

  private final Provider<MPImportLogLogic> importLogicProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPOfxBalanceLogic> ofxBalanceLogicProvider;

  private final Provider<MPOfx.Factory> factoryOfxProvider;

  private final Provider<MPKeyWord.Factory> factoryKeyWordProvider;

  private final Provider<MPImportLog.Factory> factoryImportLogProvider;

  private final Provider<MPOfxBalance.Factory> factoryOfxBalanceProvider;

  /**
   * The constructor is private, so instances come only from create.
   */
  private MPOfxLogic_Factory_Factory(
      Provider<ILogger> loggerProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPKeyWordLogic> keyWordLogicProvider,
      Provider<MPImportLogLogic> importLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPOfxBalanceLogic> ofxBalanceLogicProvider,
      Provider<MPOfx.Factory> factoryOfxProvider,
      Provider<MPKeyWord.Factory> factoryKeyWordProvider,
      Provider<MPImportLog.Factory> factoryImportLogProvider,
      Provider<MPOfxBalance.Factory> factoryOfxBalanceProvider) {
    // No null checks are made here; a null provider fails only later, with a NullPointerException
    // when get() dereferences it.
    this.loggerProvider = loggerProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.payeeLogicProvider = payeeLogicProvider;
    this.transactionLogicProvider = transactionLogicProvider;
    this.keyWordLogicProvider = keyWordLogicProvider;
    this.importLogicProvider = importLogicProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.ofxBalanceLogicProvider = ofxBalanceLogicProvider;
    this.factoryOfxProvider = factoryOfxProvider;
    this.factoryKeyWordProvider = factoryKeyWordProvider;
    this.factoryImportLogProvider = factoryImportLogProvider;
    this.factoryOfxBalanceProvider = factoryOfxBalanceProvider;
  }

  @Override
  public MPOfxLogic.Factory get() {
    // Every provider is queried again on each call, in the order of the parameters of newInstance.
    // Whether two results share a dependency depends on what each provider returns, not on this
    // class.
    return newInstance(loggerProvider.get(), categoryInteractorProvider.get(), payeeLogicProvider.get(), transactionLogicProvider.get(), keyWordLogicProvider.get(), importLogicProvider.get(), balanceLogicProvider.get(), ofxBalanceLogicProvider.get(), factoryOfxProvider.get(), factoryKeyWordProvider.get(), factoryImportLogProvider.get(), factoryOfxBalanceProvider.get());
  }

  /**
   * Takes the same twelve providers, in the same order, as the private constructor and only wraps
   * them; no provider is called until get().
   */
  public static MPOfxLogic_Factory_Factory create(
      Provider<ILogger> loggerProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPKeyWordLogic> keyWordLogicProvider,
      Provider<MPImportLogLogic> importLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPOfxBalanceLogic> ofxBalanceLogicProvider,
      Provider<MPOfx.Factory> factoryOfxProvider,
      Provider<MPKeyWord.Factory> factoryKeyWordProvider,
      Provider<MPImportLog.Factory> factoryImportLogProvider,
      Provider<MPOfxBalance.Factory> factoryOfxBalanceProvider) {
    return new MPOfxLogic_Factory_Factory(loggerProvider, categoryInteractorProvider, payeeLogicProvider, transactionLogicProvider, keyWordLogicProvider, importLogicProvider, balanceLogicProvider, ofxBalanceLogicProvider, factoryOfxProvider, factoryKeyWordProvider, factoryImportLogProvider, factoryOfxBalanceProvider);
  }

  /**
   * Static, so it needs no providers. Tests or hand-written wiring can pass concrete objects
   * straight to the MPOfxLogic.Factory constructor.
   */
  public static MPOfxLogic.Factory newInstance(ILogger logger,
      CategoryInteractor categoryInteractor, MPPayeeLogic payeeLogic,
      MPTransactionLogic transactionLogic, MPKeyWordLogic keyWordLogic,
      MPImportLogLogic importLogic, MPBalanceLogic balanceLogic,
      MPOfxBalanceLogic ofxBalanceLogic, MPOfx.Factory factoryOfx,
      MPKeyWord.Factory factoryKeyWord, MPImportLog.Factory factoryImportLog,
      MPOfxBalance.Factory factoryOfxBalance) {
    // The arguments are forwarded unchanged, in the order of this method's parameters.
    return new MPOfxLogic.Factory(logger, categoryInteractor, payeeLogic, transactionLogic, keyWordLogic, importLogic, balanceLogic, ofxBalanceLogic, factoryOfx, factoryKeyWord, factoryImportLog, factoryOfxBalance);
  }
}
