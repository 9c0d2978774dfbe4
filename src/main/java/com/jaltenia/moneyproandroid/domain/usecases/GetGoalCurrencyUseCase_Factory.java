/*
 * Builds GetGoalCurrencyUseCase for Dagger from two providers, a logger and the currency logic;
 * create stores them, and each get() resolves both and hands them to newInstance for a new use
 * case.
 */
package com.jaltenia.moneyproandroid.domain.usecases;

import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetGoalCurrencyUseCase_Factory implements Factory<GetGoalCurrencyUseCase> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPCurrencyLogic> currencyLogicProvider;

  private GetGoalCurrencyUseCase_Factory(Provider<ILogger> loggerProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider) {
    this.loggerProvider = loggerProvider;
    this.currencyLogicProvider = currencyLogicProvider;
  }

  @Override
  public GetGoalCurrencyUseCase get() {
    // The logger is resolved before the currency logic; every call returns a separate use case
    // instance.
    return newInstance(loggerProvider.get(), currencyLogicProvider.get());
  }

  public static GetGoalCurrencyUseCase_Factory create(Provider<ILogger> loggerProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider) {
    return new GetGoalCurrencyUseCase_Factory(loggerProvider, currencyLogicProvider);
  }

  /**
   * Usable without Dagger providers when both dependencies are already available.
   */
  public static GetGoalCurrencyUseCase newInstance(ILogger logger, MPCurrencyLogic currencyLogic) {
    return new GetGoalCurrencyUseCase(logger, currencyLogic);
  }
}
