/*
 * Supplies MPAccount.Factory instances to Dagger's object graph. create stores providers for a
 * logger and for common settings. Each get call draws values from both and passes them to
 * newInstance, which calls the Factory constructor. Whether the logger and settings are shared
 * between instances therefore depends on the providers.
 */
package com.jaltenia.moneyproandroid.datamanager;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPAccount_Factory_Factory implements Factory<MPAccount.Factory> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private MPAccount_Factory_Factory(Provider<ILogger> loggerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider) {
    this.loggerProvider = loggerProvider;
    this.commonSettingsProvider = commonSettingsProvider;
  }

  @Override
  public MPAccount.Factory get() {
    // Both providers are queried on every call, not when this factory is built.
    return newInstance(loggerProvider.get(), commonSettingsProvider.get());
  }

  public static MPAccount_Factory_Factory create(Provider<ILogger> loggerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider) {
    return new MPAccount_Factory_Factory(loggerProvider, commonSettingsProvider);
  }

  public static MPAccount.Factory newInstance(ILogger logger,
      MPCommonSettingsBase commonSettings) {
    return new MPAccount.Factory(logger, commonSettings);
  }
}
