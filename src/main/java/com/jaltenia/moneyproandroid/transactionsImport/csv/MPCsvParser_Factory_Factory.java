/*
 * Builds MPCsvParser.Factory objects for dependency injection: the class holds twelve Provider
 * references, including the Android Context, and resolves them only when get() runs. create() is
 * the only way to get an instance, because the constructor is private, and it stores the providers
 * without calling them. Each get() pulls one value from every provider in constructor-argument
 * order and passes them to newInstance(). newInstance() calls the MPCsvParser.Factory constructor
 * with that same order, and it can be used on its own when every dependency is already at hand.
 */
package com.jaltenia.moneyproandroid.transactionsImport.csv;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionTypeLogic;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPCategorizationManager;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportTransactionLogic;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Implements dagger.internal.Factory for MPCsvParser.Factory; apart from the final provider fields
 * it holds no state, so get() may be called any number of times.
 */
public final class MPCsvParser_Factory_Factory implements Factory<MPCsvParser.Factory> {
  /**
   * Supplies the Android Context, which is resolved like every other dependency on each get()
   * call, so the Context that the parser factory receives is whichever one this provider returns
   * at that moment.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPCurrencyLogic> currencyLogicProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<MPImportTransactionLogic> importTransactionLogicProvider;

  private final Provider<MPCategorizationManager> categorizationManagerProvider;

  private final Provider<MPClassTypeLogic> classTypeLogicProvider;

  private final Provider<MPTransactionTypeLogic> transactionTypeLogicProvider;

  /**
   * Supplies MPCsv.Factory, the same dependency type that MPCsvLogic_Factory_Factory passes to
   * MPCsvLogic.Factory, so the parser factory and the logic factory both receive an MPCsv.Factory.
   */
  private final Provider<MPCsv.Factory> factoryCsvProvider;

  /**
   * Only records the providers; calling get() on them here would build the dependencies when the
   * graph is wired instead of when a parser factory is requested.
   */
  private MPCsvParser_Factory_Factory(Provider<Context> contextProvider,
      Provider<ILogger> loggerProvider, Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider, Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPImportTransactionLogic> importTransactionLogicProvider,
      Provider<MPCategorizationManager> categorizationManagerProvider,
      Provider<MPClassTypeLogic> classTypeLogicProvider,
      Provider<MPTransactionTypeLogic> transactionTypeLogicProvider,
      Provider<MPCsv.Factory> factoryCsvProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.currencyLogicProvider = currencyLogicProvider;
    this.transactionLogicProvider = transactionLogicProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.payeeLogicProvider = payeeLogicProvider;
    this.importTransactionLogicProvider = importTransactionLogicProvider;
    this.categorizationManagerProvider = categorizationManagerProvider;
    this.classTypeLogicProvider = classTypeLogicProvider;
    this.transactionTypeLogicProvider = transactionTypeLogicProvider;
    this.factoryCsvProvider = factoryCsvProvider;
  }

  /**
   * Resolves all twelve providers on every call and returns a new MPCsvParser.Factory; any sharing
   * of the underlying objects between calls comes from the providers, not from this method.
   */
  @Override
  public MPCsvParser.Factory get() {
    return newInstance(contextProvider.get(), loggerProvider.get(), categoryInteractorProvider.get(), currencyLogicProvider.get(), transactionLogicProvider.get(), balanceLogicProvider.get(), payeeLogicProvider.get(), importTransactionLogicProvider.get(), categorizationManagerProvider.get(), classTypeLogicProvider.get(), transactionTypeLogicProvider.get(), factoryCsvProvider.get());
  }

  /**
   * Static replacement for the private constructor; the order of its parameters fixes the order in
   * which get() later resolves the providers.
   */
  public static MPCsvParser_Factory_Factory create(Provider<Context> contextProvider,
      Provider<ILogger> loggerProvider, Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider, Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPImportTransactionLogic> importTransactionLogicProvider,
      Provider<MPCategorizationManager> categorizationManagerProvider,
      Provider<MPClassTypeLogic> classTypeLogicProvider,
      Provider<MPTransactionTypeLogic> transactionTypeLogicProvider,
      Provider<MPCsv.Factory> factoryCsvProvider) {
    return new MPCsvParser_Factory_Factory(contextProvider, loggerProvider, categoryInteractorProvider, currencyLogicProvider, transactionLogicProvider, balanceLogicProvider, payeeLogicProvider, importTransactionLogicProvider, categorizationManagerProvider, classTypeLogicProvider, transactionTypeLogicProvider, factoryCsvProvider);
  }

  /**
   * The arguments map to the MPCsvParser.Factory constructor by position, so reordering parameters
   * here without matching that constructor would hand a dependency to the wrong slot.
   */
  public static MPCsvParser.Factory newInstance(Context context, ILogger logger,
      CategoryInteractor categoryInteractor, MPCurrencyLogic currencyLogic,
      MPTransactionLogic transactionLogic, MPBalanceLogic balanceLogic, MPPayeeLogic payeeLogic,
      MPImportTransactionLogic importTransactionLogic,
      MPCategorizationManager categorizationManager, MPClassTypeLogic classTypeLogic,
      MPTransactionTypeLogic transactionTypeLogic, MPCsv.Factory factoryCsv) {
    return new MPCsvParser.Factory(context, logger, categoryInteractor, currencyLogic, transactionLogic, balanceLogic, payeeLogic, importTransactionLogic, categorizationManager, classTypeLogic, transactionTypeLogic, factoryCsv);
  }
}
