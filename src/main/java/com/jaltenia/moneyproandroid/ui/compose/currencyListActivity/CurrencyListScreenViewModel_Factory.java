/*
 * Builds CurrencyListScreenViewModel instances by combining six dependencies from providers with a
 * boolean isPicker that only the caller supplies. A caller gets this object through create and
 * then calls get once for each view model it needs. get reads every provider at that moment and
 * passes the values to newInstance, which calls the view model constructor. newInstance can also
 * be called directly when all seven values are already at hand.
 */
package com.jaltenia.moneyproandroid.ui.compose.currencyListActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter;

import dagger.internal.Provider;

import sync.logic.ISyncItemsAdder;

public final class CurrencyListScreenViewModel_Factory {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<ISyncItemsAdder> syncItemsAdderProvider;

  private final Provider<IEventProvider> eventProvider;

  private final Provider<ISnackbarEmitter> snackbarEmitterProvider;

  private final Provider<MPCurrencyLogic> currencyLogicProvider;

  /**
   * Private, so create is the only way to build one. It only stores the providers and calls none
   * of them, so no dependency is produced until get runs.
   */
  private CurrencyListScreenViewModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<ISyncItemsAdder> syncItemsAdderProvider,
      Provider<IEventProvider> eventProvider, Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.syncItemsAdderProvider = syncItemsAdderProvider;
    this.eventProvider = eventProvider;
    this.snackbarEmitterProvider = snackbarEmitterProvider;
    this.currencyLogicProvider = currencyLogicProvider;
  }

  /**
   * Each call asks every provider again, so whether two view models share a dependency depends on
   * how that provider is bound. For example, get(true) ends in the constructor with isPicker set
   * to true and the six current provider values before it.
   */
  public CurrencyListScreenViewModel get(boolean isPicker) {
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), syncItemsAdderProvider.get(), eventProvider.get(), snackbarEmitterProvider.get(), currencyLogicProvider.get(), isPicker);
  }

  public static CurrencyListScreenViewModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<ISyncItemsAdder> syncItemsAdderProvider, Provider<IEventProvider> eventProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider) {
    return new CurrencyListScreenViewModel_Factory(applicationContextProvider, loggerProvider, syncItemsAdderProvider, eventProvider, snackbarEmitterProvider, currencyLogicProvider);
  }

  /**
   * Takes plain values rather than providers and passes them in the same order the constructor
   * expects, with isPicker last.
   */
  public static CurrencyListScreenViewModel newInstance(Context applicationContext, ILogger logger,
      ISyncItemsAdder syncItemsAdder, IEventProvider eventProvider,
      ISnackbarEmitter snackbarEmitter, MPCurrencyLogic currencyLogic, boolean isPicker) {
    return new CurrencyListScreenViewModel(applicationContext, logger, syncItemsAdder, eventProvider, snackbarEmitter, currencyLogic, isPicker);
  }
}
