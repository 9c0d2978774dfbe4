/*
 * A Dagger Factory for the nested MPCalculatorKeyboard.Factory type, built from the same six
 * providers: application context, logger, common settings, currency logic, lock manager and theme
 * manager. The static create method stores the providers without reading them. Every get() call
 * resolves all six providers again and hands the values to newInstance, which calls the nested
 * Factory constructor. The argument order in get and newInstance must match the constructor's
 * parameter order.
 */
package com.jaltenia.moneyproandroid.calculatorKeyboard;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.logic.ILockManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettings;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Provides MPCalculatorKeyboard.Factory instances; the private constructor means callers obtain it
 * only through create.
 */
public final class MPCalculatorKeyboard_Factory_Factory implements Factory<MPCalculatorKeyboard.Factory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPCommonSettings> commonSettingsProvider;

  private final Provider<MPCurrencyLogic> currencyLogicProvider;

  private final Provider<ILockManager> lockManagerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private MPCalculatorKeyboard_Factory_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<MPCommonSettings> commonSettingsProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider, Provider<ILockManager> lockManagerProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.currencyLogicProvider = currencyLogicProvider;
    this.lockManagerProvider = lockManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  /**
   * Returns a new MPCalculatorKeyboard.Factory per call, with dependencies taken from the
   * providers at call time.
   */
  @Override
  public MPCalculatorKeyboard.Factory get() {
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), commonSettingsProvider.get(), currencyLogicProvider.get(), lockManagerProvider.get(), themeManagerProvider.get());
  }

  /**
   * Wraps the given providers; no dependency is read until get() is called.
   */
  public static MPCalculatorKeyboard_Factory_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPCommonSettings> commonSettingsProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider,
      Provider<ILockManager> lockManagerProvider, Provider<MPThemeManager> themeManagerProvider) {
    return new MPCalculatorKeyboard_Factory_Factory(applicationContextProvider, loggerProvider, commonSettingsProvider, currencyLogicProvider, lockManagerProvider, themeManagerProvider);
  }

  /**
   * Builds the nested Factory from already resolved values, so it can be used without any
   * providers.
   */
  public static MPCalculatorKeyboard.Factory newInstance(Context applicationContext, ILogger logger,
      MPCommonSettings commonSettings, MPCurrencyLogic currencyLogic, ILockManager lockManager,
      MPThemeManager themeManager) {
    return new MPCalculatorKeyboard.Factory(applicationContext, logger, commonSettings, currencyLogic, lockManager, themeManager);
  }
}
