/*
 * Supplies MPCommonSettingsBase to the dependency graph from an application Context and an
 * ILogger, each taken from its own Provider. create only stores the providers. Each get call
 * resolves both providers and runs SettingsCommonModule's provideBaseCommonSettings again.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SettingsCommonModule_ProvideBaseCommonSettingsFactory implements Factory<MPCommonSettingsBase> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private SettingsCommonModule_ProvideBaseCommonSettingsFactory(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MPCommonSettingsBase get() {
    // Java evaluates arguments left to right, so the Context is resolved before the logger.
    return provideBaseCommonSettings(applicationContextProvider.get(), loggerProvider.get());
  }

  public static SettingsCommonModule_ProvideBaseCommonSettingsFactory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider) {
    return new SettingsCommonModule_ProvideBaseCommonSettingsFactory(applicationContextProvider, loggerProvider);
  }

  public static MPCommonSettingsBase provideBaseCommonSettings(Context applicationContext,
      ILogger logger) {
    // A null from the module method becomes a NullPointerException here, so get never returns
    // null.
    return Preconditions.checkNotNullFromProvides(SettingsCommonModule.INSTANCE.provideBaseCommonSettings(applicationContext, logger));
  }
}
