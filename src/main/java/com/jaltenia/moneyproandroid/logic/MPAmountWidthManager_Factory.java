/*
 * Builds an MPAmountWidthManager from providers of the application Context, an ILogger, the
 * MPBalanceLogic and an IDefaultCurrencyProvider. The constructor and create only hold the four
 * providers. get resolves them and forwards the values to newInstance, which callers can also use
 * directly with ready objects, bypassing the providers.
 */
package com.jaltenia.moneyproandroid.logic;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MPAmountWidthManager_Factory implements Factory<MPAmountWidthManager> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  /**
   * Unlike the other fields, this name lacks a trailing Provider, yet it holds a Provider that
   * yields an IDefaultCurrencyProvider, not the currency provider itself.
   */
  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  public MPAmountWidthManager_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.defaultCurrencyProvider = defaultCurrencyProvider;
  }

  @Override
  public MPAmountWidthManager get() {
    // Providers are read anew on each call, in constructor order, so one get yields one new
    // MPAmountWidthManager.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), balanceLogicProvider.get(), defaultCurrencyProvider.get());
  }

  public static MPAmountWidthManager_Factory create(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider) {
    return new MPAmountWidthManager_Factory(applicationContextProvider, loggerProvider, balanceLogicProvider, defaultCurrencyProvider);
  }

  public static MPAmountWidthManager newInstance(Context applicationContext, ILogger logger,
      MPBalanceLogic balanceLogic, IDefaultCurrencyProvider defaultCurrencyProvider) {
    return new MPAmountWidthManager(applicationContext, logger, balanceLogic, defaultCurrencyProvider);
  }
}
