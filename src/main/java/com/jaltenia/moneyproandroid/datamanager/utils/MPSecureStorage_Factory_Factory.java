/*
 * Dagger factory that builds MPSecureStorage.Factory from three providers. create() stores the
 * providers, and get() takes a value from each one and passes them to newInstance(), which calls
 * the injected constructor. newInstance() can also be called directly with ready dependencies.
 */
package com.jaltenia.moneyproandroid.datamanager.utils;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.plist.PList;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MPSecureStorage_Factory_Factory implements Factory<MPSecureStorage.Factory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<PList.Factory> factoryPlistProvider;

  private MPSecureStorage_Factory_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<PList.Factory> factoryPlistProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.factoryPlistProvider = factoryPlistProvider;
  }

  @Override
  public MPSecureStorage.Factory get() {
    // Each get() makes a new Factory and reads the providers at call time rather than when
    // create() ran.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), factoryPlistProvider.get());
  }

  public static MPSecureStorage_Factory_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<PList.Factory> factoryPlistProvider) {
    return new MPSecureStorage_Factory_Factory(applicationContextProvider, loggerProvider, factoryPlistProvider);
  }

  public static MPSecureStorage.Factory newInstance(Context context, ILogger logger,
      PList.Factory factoryPlist) {
    return new MPSecureStorage.Factory(context, logger, factoryPlist);
  }
}
