/*
 * Builds SearchScreenModel instances that need seven injected dependencies plus two values known
 * only at call time, exactSearchEntry and entryId. The static create method stores the providers
 * once. Each get call reads all seven providers, adds the two call-time arguments and constructs
 * the model through newInstance. Because get takes arguments, this class does not implement
 * Dagger's Factory. SearchScreenModel_Factory_Impl wraps it to serve callers through the
 * SearchScreenModel.Factory interface.
 */
package com.jaltenia.moneyproandroid.ui.compose.searchActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionSearchLogic;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.converters.TransactionConverter;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SearchScreenModel_Factory {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IEventProvider> eventProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private final Provider<MPTransactionSearchLogic> transactionSearchLogicProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<TransactionConverter> transactionConverterProvider;

  // Private, so an instance can only come from create.
  private SearchScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IEventProvider> eventProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPTransactionSearchLogic> transactionSearchLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<TransactionConverter> transactionConverterProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.eventProvider = eventProvider;
    this.transactionLogicProvider = transactionLogicProvider;
    this.transactionSearchLogicProvider = transactionSearchLogicProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.transactionConverterProvider = transactionConverterProvider;
  }

  // Every call queries each provider again and builds a new model. For example, get(true, id)
  // gives a model made from the seven current provider values, followed by true and id. entryId is
  // forwarded without checks, so a null reaches the constructor as is.
  public SearchScreenModel get(boolean exactSearchEntry, String entryId) {
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), eventProvider.get(), transactionLogicProvider.get(), transactionSearchLogicProvider.get(), balanceLogicProvider.get(), transactionConverterProvider.get(), exactSearchEntry, entryId);
  }

  public static SearchScreenModel_Factory create(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IEventProvider> eventProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPTransactionSearchLogic> transactionSearchLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<TransactionConverter> transactionConverterProvider) {
    return new SearchScreenModel_Factory(applicationContextProvider, loggerProvider, eventProvider, transactionLogicProvider, transactionSearchLogicProvider, balanceLogicProvider, transactionConverterProvider);
  }

  // Forwards the arguments in the constructor's order, with the two call-time values last.
  public static SearchScreenModel newInstance(Context applicationContext, ILogger logger,
      IEventProvider eventProvider, MPTransactionLogic transactionLogic,
      MPTransactionSearchLogic transactionSearchLogic, MPBalanceLogic balanceLogic,
      TransactionConverter transactionConverter, boolean exactSearchEntry, String entryId) {
    return new SearchScreenModel(applicationContext, logger, eventProvider, transactionLogic, transactionSearchLogic, balanceLogic, transactionConverter, exactSearchEntry, entryId);
  }
}
