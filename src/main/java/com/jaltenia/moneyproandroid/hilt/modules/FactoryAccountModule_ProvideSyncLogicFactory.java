/*
 * Supplies an MPAccount.Factory by calling FactoryAccountModule.provideSyncLogic with an ILogger
 * and an MPCommonSettingsBase. create keeps both providers. get resolves them per call, logger
 * first, and forwards them through the static provideSyncLogic. That method wraps the module call
 * in a non-null check.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import com.jaltenia.moneyproandroid.datamanager.MPAccount;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FactoryAccountModule_ProvideSyncLogicFactory implements Factory<MPAccount.Factory> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private FactoryAccountModule_ProvideSyncLogicFactory(Provider<ILogger> loggerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider) {
    this.loggerProvider = loggerProvider;
    this.commonSettingsProvider = commonSettingsProvider;
  }

  @Override
  public MPAccount.Factory get() {
    // Both dependencies are fetched on every call; the returned MPAccount.Factory is whatever the
    // module method produces from them this time.
    return provideSyncLogic(loggerProvider.get(), commonSettingsProvider.get());
  }

  public static FactoryAccountModule_ProvideSyncLogicFactory create(
      Provider<ILogger> loggerProvider, Provider<MPCommonSettingsBase> commonSettingsProvider) {
    return new FactoryAccountModule_ProvideSyncLogicFactory(loggerProvider, commonSettingsProvider);
  }

  public static MPAccount.Factory provideSyncLogic(ILogger logger,
      MPCommonSettingsBase commonSettings) {
    // The bound type is MPAccount.Factory even though the method is named provideSyncLogic. A null
    // result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(FactoryAccountModule.INSTANCE.provideSyncLogic(logger, commonSettings));
  }
}
