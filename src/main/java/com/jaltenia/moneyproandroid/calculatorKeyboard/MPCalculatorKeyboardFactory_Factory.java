/*
 * A Dagger Factory that builds MPCalculatorKeyboardFactory from six providers: application
 * context, logger, common settings, currency logic, lock manager and theme manager. create only
 * stores the providers. Each get() call reads a value from every provider, in constructor order,
 * and passes them to newInstance, which calls the constructor directly. Whether repeated get()
 * calls share dependencies depends only on what the providers return.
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
 * Binds the MPCalculatorKeyboardFactory type; instances come only from create, since the
 * constructor is private.
 */
public final class MPCalculatorKeyboardFactory_Factory implements Factory<MPCalculatorKeyboardFactory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPCommonSettings> commonSettingsProvider;

  private final Provider<MPCurrencyLogic> currencyLogicProvider;

  private final Provider<ILockManager> lockManagerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private MPCalculatorKeyboardFactory_Factory(Provider<Context> applicationContextProvider,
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
   * Builds a new MPCalculatorKeyboardFactory on each call, resolving every dependency at that
   * moment rather than at create time.
   */
  @Override
  public MPCalculatorKeyboardFactory get() {
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), commonSettingsProvider.get(), currencyLogicProvider.get(), lockManagerProvider.get(), themeManagerProvider.get());
  }

  /**
   * Entry point used to build this factory; the providers are held, not read, until get() runs.
   */
  public static MPCalculatorKeyboardFactory_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPCommonSettings> commonSettingsProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider,
      Provider<ILockManager> lockManagerProvider, Provider<MPThemeManager> themeManagerProvider) {
    return new MPCalculatorKeyboardFactory_Factory(applicationContextProvider, loggerProvider, commonSettingsProvider, currencyLogicProvider, lockManagerProvider, themeManagerProvider);
  }

  /**
   * Constructs the target directly from ready values, with arguments in the same order as the
   * constructor parameters.
   */
  public static MPCalculatorKeyboardFactory newInstance(Context applicationContext, ILogger logger,
      MPCommonSettings commonSettings, MPCurrencyLogic currencyLogic, ILockManager lockManager,
      MPThemeManager themeManager) {
    return new MPCalculatorKeyboardFactory(applicationContext, logger, commonSettings, currencyLogic, lockManager, themeManager);
  }
}
