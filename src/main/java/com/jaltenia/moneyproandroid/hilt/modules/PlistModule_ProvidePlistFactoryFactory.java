/*
 * Supplies the PList.Factory that the secure storage factory in this package depends on. get()
 * resolves a logger and passes it to providePlistFactory, which calls the PlistModule singleton
 * and throws if the module returns null.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import com.jaltenia.moneyproandroid.datamanager.plist.PList;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PlistModule_ProvidePlistFactoryFactory implements Factory<PList.Factory> {
  private final Provider<ILogger> loggerProvider;

  private PlistModule_ProvidePlistFactoryFactory(Provider<ILogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public PList.Factory get() {
    // The logger is fetched on each call, and no PList.Factory is retained.
    return providePlistFactory(loggerProvider.get());
  }

  public static PlistModule_ProvidePlistFactoryFactory create(Provider<ILogger> loggerProvider) {
    return new PlistModule_ProvidePlistFactoryFactory(loggerProvider);
  }

  public static PList.Factory providePlistFactory(ILogger logger) {
    return Preconditions.checkNotNullFromProvides(PlistModule.INSTANCE.providePlistFactory(logger));
  }
}
