/*
 * Builds the MPSecureStorage.Factory from the application Context, a logger and the PList.Factory
 * provided by the sibling plist factory. create() captures the three providers. Each get()
 * resolves them in order and forwards them to provideSecureStorageFactory, which calls the
 * SecureStorageModule singleton and rejects a null result.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.plist.PList;
import com.jaltenia.moneyproandroid.datamanager.utils.MPSecureStorage;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SecureStorageModule_ProvideSecureStorageFactoryFactory implements Factory<MPSecureStorage.Factory> {
  /**
   * Holds a Provider of Context, so the context is resolved only when get() runs, not when the
   * factory is created.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<PList.Factory> factoryPlistProvider;

  private SecureStorageModule_ProvideSecureStorageFactoryFactory(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<PList.Factory> factoryPlistProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.factoryPlistProvider = factoryPlistProvider;
  }

  @Override
  public MPSecureStorage.Factory get() {
    // The providers are resolved left to right: context, logger, then plist factory. A failure in
    // one stops those after it.
    return provideSecureStorageFactory(applicationContextProvider.get(), loggerProvider.get(), factoryPlistProvider.get());
  }

  public static SecureStorageModule_ProvideSecureStorageFactoryFactory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<PList.Factory> factoryPlistProvider) {
    return new SecureStorageModule_ProvideSecureStorageFactoryFactory(applicationContextProvider, loggerProvider, factoryPlistProvider);
  }

  public static MPSecureStorage.Factory provideSecureStorageFactory(Context applicationContext,
      ILogger logger, PList.Factory factoryPlist) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so no
    // null storage factory is injected.
    return Preconditions.checkNotNullFromProvides(SecureStorageModule.INSTANCE.provideSecureStorageFactory(applicationContext, logger, factoryPlist));
  }
}
