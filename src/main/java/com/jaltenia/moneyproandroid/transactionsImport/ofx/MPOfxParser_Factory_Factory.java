/*
 * Supplies MPOfxParser.Factory objects by holding twelve Dagger providers, one for each argument
 * of the MPOfxParser.Factory constructor. The static create method only stores the providers. Each
 * get call resolves every provider in a fixed order and passes the results to newInstance, which
 * calls that constructor directly. Whether the collaborators are shared or fresh depends on how
 * each provider is bound, not on this class. Callers that already hold concrete collaborators can
 * call newInstance and skip the providers.
 */
package com.jaltenia.moneyproandroid.transactionsImport.ofx;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayee;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPCategorizationManager;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportTransactionLogic;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPOfxParser_Factory_Factory implements Factory<MPOfxParser.Factory> {
  /**
   * Providers are kept unresolved, so nothing is looked up until get runs and building this object
   * touches none of the collaborators.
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

  private final Provider<MPTransaction.Factory> factoryTransactionProvider;

  private final Provider<MPPayee.Factory> factoryPayeeProvider;

  private final Provider<MPOfxTransaction.Factory> factoryOfxTransactionProvider;

  /**
   * Only create calls this private constructor. The parameter order must match the
   * MPOfxParser.Factory constructor, because get and newInstance pass the values by position.
   */
  private MPOfxParser_Factory_Factory(
      Provider<Context> contextProvider,
      Provider<ILogger> loggerProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPImportTransactionLogic> importTransactionLogicProvider,
      Provider<MPCategorizationManager> categorizationManagerProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider,
      Provider<MPPayee.Factory> factoryPayeeProvider,
      Provider<MPOfxTransaction.Factory> factoryOfxTransactionProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.currencyLogicProvider = currencyLogicProvider;
    this.transactionLogicProvider = transactionLogicProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.payeeLogicProvider = payeeLogicProvider;
    this.importTransactionLogicProvider = importTransactionLogicProvider;
    this.categorizationManagerProvider = categorizationManagerProvider;
    this.factoryTransactionProvider = factoryTransactionProvider;
    this.factoryPayeeProvider = factoryPayeeProvider;
    this.factoryOfxTransactionProvider = factoryOfxTransactionProvider;
  }

  @Override
  public MPOfxParser.Factory get() {
    // Resolves all twelve providers on every call, in the listed order. A provider that throws
    // stops the build before any MPOfxParser.Factory exists. Each successful call yields a new
    // MPOfxParser.Factory object.
    return newInstance(contextProvider.get(), loggerProvider.get(), categoryInteractorProvider.get(), currencyLogicProvider.get(), transactionLogicProvider.get(), balanceLogicProvider.get(), payeeLogicProvider.get(), importTransactionLogicProvider.get(), categorizationManagerProvider.get(), factoryTransactionProvider.get(), factoryPayeeProvider.get(), factoryOfxTransactionProvider.get());
  }

  /**
   * Static entry point standing in for the private constructor. It performs no lookup, so a null
   * provider passed here only surfaces as a NullPointerException when get first dereferences it.
   */
  public static MPOfxParser_Factory_Factory create(Provider<Context> contextProvider,
      Provider<ILogger> loggerProvider, Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPImportTransactionLogic> importTransactionLogicProvider,
      Provider<MPCategorizationManager> categorizationManagerProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider,
      Provider<MPPayee.Factory> factoryPayeeProvider,
      Provider<MPOfxTransaction.Factory> factoryOfxTransactionProvider) {
    return new MPOfxParser_Factory_Factory(contextProvider, loggerProvider, categoryInteractorProvider, currencyLogicProvider, transactionLogicProvider, balanceLogicProvider, payeeLogicProvider, importTransactionLogicProvider, categorizationManagerProvider, factoryTransactionProvider, factoryPayeeProvider, factoryOfxTransactionProvider);
  }

  /**
   * Builds the parser factory from already resolved objects. Because get delegates here, the
   * provider path and the direct path construct it identically.
   */
  public static MPOfxParser.Factory newInstance(Context context, ILogger logger,
      CategoryInteractor categoryInteractor, MPCurrencyLogic currencyLogic,
      MPTransactionLogic transactionLogic, MPBalanceLogic balanceLogic, MPPayeeLogic payeeLogic,
      MPImportTransactionLogic importTransactionLogic,
      MPCategorizationManager categorizationManager,
      MPTransaction.Factory factoryTransaction, MPPayee.Factory factoryPayee,
      MPOfxTransaction.Factory factoryOfxTransaction) {
    return new MPOfxParser.Factory(context, logger, categoryInteractor, currencyLogic, transactionLogic, balanceLogic, payeeLogic, importTransactionLogic, categorizationManager, factoryTransaction, factoryPayee, factoryOfxTransaction);
  }
}
