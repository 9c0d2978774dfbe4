/*
 * Creates CurrencyListScreenModel instances for the Dagger graph. The create method stores six
 * providers, one per constructor argument. Each get call pulls a value from every provider in
 * constructor order: context, logger, saved state handle, event provider, snackbar emitter and
 * currency logic. The values then go to newInstance, which calls the constructor directly.
 */
package com.jaltenia.moneyproandroid.ui.compose.currencyListActivity;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CurrencyListScreenModel_Factory implements Factory<CurrencyListScreenModel> {
  /**
   * The factory keeps providers, not values, so each get call asks for its dependencies again
   * instead of reusing ones fetched earlier.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Despite its name, this field is a Provider of IEventProvider. Calling get on it yields the
   * event provider that the model receives.
   */
  private final Provider<IEventProvider> eventProvider;

  private final Provider<ISnackbarEmitter> snackbarEmitterProvider;

  private final Provider<MPCurrencyLogic> currencyLogicProvider;

  /**
   * The constructor is private, so instances come only from create.
   */
  private CurrencyListScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<IEventProvider> eventProvider, Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.eventProvider = eventProvider;
    this.snackbarEmitterProvider = snackbarEmitterProvider;
    this.currencyLogicProvider = currencyLogicProvider;
  }

  @Override
  public CurrencyListScreenModel get() {
    // Java evaluates the arguments left to right, so the providers are queried in the order
    // listed, ending with the currency logic.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), savedStateHandleProvider.get(), eventProvider.get(), snackbarEmitterProvider.get(), currencyLogicProvider.get());
  }

  public static CurrencyListScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<IEventProvider> eventProvider, Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider) {
    return new CurrencyListScreenModel_Factory(applicationContextProvider, loggerProvider, savedStateHandleProvider, eventProvider, snackbarEmitterProvider, currencyLogicProvider);
  }

  /**
   * This static path lets a caller that already holds all six values build a model without going
   * through any providers.
   */
  public static CurrencyListScreenModel newInstance(Context applicationContext, ILogger logger,
      SavedStateHandle savedStateHandle, IEventProvider eventProvider,
      ISnackbarEmitter snackbarEmitter, MPCurrencyLogic currencyLogic) {
    return new CurrencyListScreenModel(applicationContext, logger, savedStateHandle, eventProvider, snackbarEmitter, currencyLogic);
  }
}
