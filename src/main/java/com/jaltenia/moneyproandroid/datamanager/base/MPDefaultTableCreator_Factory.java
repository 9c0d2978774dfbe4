/*
 * Dagger factory that supplies an MPDefaultTableCreator built from an application Context, an
 * ILogger and an MPSystemCurrenciesHelper. create() captures the three providers once, and get()
 * queries them and passes the values, in constructor order, through newInstance. newInstance can
 * also build the object straight from ready values without providers.
 */
package com.jaltenia.moneyproandroid.datamanager.base;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.logic.MPSystemCurrenciesHelper;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPDefaultTableCreator_Factory implements Factory<MPDefaultTableCreator> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPSystemCurrenciesHelper> systemCurrenciesHelperProvider;

  private MPDefaultTableCreator_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider,
      Provider<MPSystemCurrenciesHelper> systemCurrenciesHelperProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.systemCurrenciesHelperProvider = systemCurrenciesHelperProvider;
  }

  @Override
  public MPDefaultTableCreator get() {
    // Resolution order is context, then logger, then currencies helper, so a failing provider
    // stops the later ones from being asked; each call returns a new creator.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(),
        systemCurrenciesHelperProvider.get());
  }

  public static MPDefaultTableCreator_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPSystemCurrenciesHelper> systemCurrenciesHelperProvider) {
    return new MPDefaultTableCreator_Factory(applicationContextProvider, loggerProvider, systemCurrenciesHelperProvider);
  }

  public static MPDefaultTableCreator newInstance(Context applicationContext, ILogger logger,
      MPSystemCurrenciesHelper systemCurrenciesHelper) {
    return new MPDefaultTableCreator(applicationContext, logger, systemCurrenciesHelper);
  }
}
