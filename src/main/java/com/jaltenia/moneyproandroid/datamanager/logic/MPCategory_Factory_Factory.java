/*
 * Supplies MPCategory.Factory instances for Dagger from four dependencies: the application
 * context, a logger, a default-currency provider and a budget-info factory. get() resolves the
 * four providers in that order and passes the results to the MPCategory.Factory constructor.
 * newInstance() does the same with values the caller already has. Because the constructor is
 * private, create() is the only way to obtain this factory.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetInfo;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPCategory_Factory_Factory implements Factory<MPCategory.Factory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  private final Provider<MPBudgetInfo.Factory> factoryBudgetInfoProvider;

  private MPCategory_Factory_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<MPBudgetInfo.Factory> factoryBudgetInfoProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.defaultCurrencyProvider = defaultCurrencyProvider;
    this.factoryBudgetInfoProvider = factoryBudgetInfoProvider;
  }

  @Override
  public MPCategory.Factory get() {
    // Each get() call constructs a new MPCategory.Factory object, although the four dependencies
    // inside it may be shared if their providers return the same instances.
    return new MPCategory.Factory(
        applicationContextProvider.get(),
        loggerProvider.get(),
        defaultCurrencyProvider.get(),
        factoryBudgetInfoProvider.get());
  }

  public static MPCategory_Factory_Factory create(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<MPBudgetInfo.Factory> factoryBudgetInfoProvider) {
    return new MPCategory_Factory_Factory(
        applicationContextProvider,
        loggerProvider,
        defaultCurrencyProvider,
        factoryBudgetInfoProvider);
  }

  /**
   * Argument order matches get() and the MPCategory.Factory constructor.
   */
  public static MPCategory.Factory newInstance(Context applicationContext, ILogger logger,
      IDefaultCurrencyProvider defaultCurrencyProvider,
      MPBudgetInfo.Factory factoryBudgetInfo) {
    return new MPCategory.Factory(
        applicationContext, logger, defaultCurrencyProvider, factoryBudgetInfo);
  }
}
