/*
 * Supplies MPClassType.Factory instances to the Dagger graph: create keeps the two providers, and
 * each get call reads the application context and the logger from them and passes both to
 * newInstance, which calls the Factory constructor directly.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPClassType_Factory_Factory implements Factory<MPClassType.Factory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private MPClassType_Factory_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MPClassType.Factory get() {
    // Both providers are read on every call, so each returned Factory gets whatever context and
    // logger the providers yield at that moment.
    return newInstance(applicationContextProvider.get(), loggerProvider.get());
  }

  public static MPClassType_Factory_Factory create(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider) {
    return new MPClassType_Factory_Factory(applicationContextProvider, loggerProvider);
  }

  public static MPClassType.Factory newInstance(Context applicationContext, ILogger logger) {
    return new MPClassType.Factory(applicationContext, logger);
  }
}
