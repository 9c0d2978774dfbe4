/*
 * Builds MPCategory.Factory objects for Dagger's dependency graph: create stores four providers,
 * and each get() call resolves them and passes the results to newInstance, which calls the
 * MPCategory.Factory constructor. No provider is invoked until get() runs, so creating this
 * factory fetches no dependencies.
 */
package com.jaltenia.moneyproandroid.domain.model;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetInfo;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPCategory_Factory_Factory implements Factory<MPCategory.Factory> {
  /**
   * The provider fields are final and set once by the private constructor; they are read again on
   * every get() call.
   */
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
    // Java evaluates the four provider calls left to right before newInstance runs; if one throws,
    // the later ones are skipped and no MPCategory.Factory is built.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), defaultCurrencyProvider.get(), factoryBudgetInfoProvider.get());
  }

  public static MPCategory_Factory_Factory create(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<MPBudgetInfo.Factory> factoryBudgetInfoProvider) {
    return new MPCategory_Factory_Factory(applicationContextProvider, loggerProvider, defaultCurrencyProvider, factoryBudgetInfoProvider);
  }

  /**
   * Callers that already hold all four objects can use this to get the same construction that
   * get() performs.
   */
  public static MPCategory.Factory newInstance(Context applicationContext, ILogger logger,
      IDefaultCurrencyProvider defaultCurrencyProvider,
      MPBudgetInfo.Factory factoryBudgetInfo) {
    return new MPCategory.Factory(applicationContext, logger, defaultCurrencyProvider, factoryBudgetInfo);
  }
}
