/*
 * Builds objects of the nested MPBalance.Factory type through Dagger's Factory contract. create
 * stores ten providers, and get() asks each of them for a value and passes the results to
 * newInstance, which calls the MPBalance.Factory constructor. Nothing is cached, so every get()
 * returns a fresh MPBalance.Factory that holds whatever objects the providers return at that
 * moment.
 */
package com.jaltenia.moneyproandroid.datamanager;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.transactionsImport.MPImportLogLogic;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * The type parameter is the nested MPBalance.Factory, so this class produces factory objects
 * rather than MPBalance instances; it is the same type that MPBalanceLogic_Factory requests
 * through a Provider.
 */
public final class MPBalance_Factory_Factory implements Factory<MPBalance.Factory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IEventEmitter> eventEmitterProvider;

  private final Provider<MPSyncHelper> syncHelperProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<MPTransactionFetcher> transactionFetcherProvider;

  private final Provider<MPCurrencyLogic> currencyLogicProvider;

  private final Provider<MPImportLogLogic> importLogLogicProvider;

  /**
   * MPTransaction.Factory is also requested by MPBalanceLogic_Factory; whether both receive one
   * shared instance depends on the provider bound for it, not on this class.
   */
  private final Provider<MPTransaction.Factory> factoryTransactionProvider;

  /**
   * Private so instances come only from create; the providers are stored but not called until
   * get().
   */
  private MPBalance_Factory_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IEventEmitter> eventEmitterProvider,
      Provider<MPSyncHelper> syncHelperProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider,
      Provider<MPImportLogLogic> importLogLogicProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.syncHelperProvider = syncHelperProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.formatterProvider = formatterProvider;
    this.transactionFetcherProvider = transactionFetcherProvider;
    this.currencyLogicProvider = currencyLogicProvider;
    this.importLogLogicProvider = importLogLogicProvider;
    this.factoryTransactionProvider = factoryTransactionProvider;
  }

  /**
   * Each call resolves all ten providers in field order and builds a new MPBalance.Factory; a
   * provider that throws aborts the call before construction.
   */
  @Override
  public MPBalance.Factory get() {
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), eventEmitterProvider.get(), syncHelperProvider.get(), commonSettingsProvider.get(), formatterProvider.get(), transactionFetcherProvider.get(), currencyLogicProvider.get(), importLogLogicProvider.get(), factoryTransactionProvider.get());
  }

  /**
   * Static wiring entry point; it wraps the providers as given, with no checks.
   */
  public static MPBalance_Factory_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IEventEmitter> eventEmitterProvider, Provider<MPSyncHelper> syncHelperProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider,
      Provider<MPImportLogLogic> importLogLogicProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider) {
    return new MPBalance_Factory_Factory(applicationContextProvider, loggerProvider, eventEmitterProvider, syncHelperProvider, commonSettingsProvider, formatterProvider, transactionFetcherProvider, currencyLogicProvider, importLogLogicProvider, factoryTransactionProvider);
  }

  /**
   * Arguments go positionally to the MPBalance.Factory constructor, so any change to that
   * constructor's parameters must be mirrored here, in get() and in create.
   */
  public static MPBalance.Factory newInstance(Context applicationContext, ILogger logger,
      IEventEmitter eventEmitter, MPSyncHelper syncHelper, MPCommonSettingsBase commonSettings,
      MPNumberFormatter formatter, MPTransactionFetcher transactionFetcher,
      MPCurrencyLogic currencyLogic, MPImportLogLogic importLogLogic,
      MPTransaction.Factory factoryTransaction) {
    return new MPBalance.Factory(applicationContext, logger, eventEmitter, syncHelper, commonSettings, formatter, transactionFetcher, currencyLogic, importLogLogic, factoryTransaction);
  }
}
