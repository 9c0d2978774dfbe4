/*
 * Creates CurrencyScreenModel instances for the Dagger graph. The create method stores four
 * providers, one per constructor argument. Each get call then pulls a value from every provider
 * and passes the four values to newInstance, which calls the constructor directly.
 */
package com.jaltenia.moneyproandroid.ui.compose.currencyActivity;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CurrencyScreenModel_Factory implements Factory<CurrencyScreenModel> {
  /**
   * The factory keeps providers, not values, so each get call asks for its dependencies again
   * instead of reusing ones fetched when the factory was created.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<SavedStateHandle> saveStateHandleProvider;

  private final Provider<MPCurrencyLogic> currencyLogicProvider;

  /**
   * The constructor is private, so instances come only from create.
   */
  private CurrencyScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<SavedStateHandle> saveStateHandleProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.saveStateHandleProvider = saveStateHandleProvider;
    this.currencyLogicProvider = currencyLogicProvider;
  }

  @Override
  public CurrencyScreenModel get() {
    // Java evaluates the arguments left to right, so the context provider is queried first and the
    // currency logic provider last.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), saveStateHandleProvider.get(), currencyLogicProvider.get());
  }

  public static CurrencyScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<SavedStateHandle> saveStateHandleProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider) {
    return new CurrencyScreenModel_Factory(applicationContextProvider, loggerProvider, saveStateHandleProvider, currencyLogicProvider);
  }

  /**
   * This static path lets a caller that already holds the four values build a model without going
   * through any providers.
   */
  public static CurrencyScreenModel newInstance(Context applicationContext, ILogger logger,
      SavedStateHandle saveStateHandle, MPCurrencyLogic currencyLogic) {
    return new CurrencyScreenModel(applicationContext, logger, saveStateHandle, currencyLogic);
  }
}
