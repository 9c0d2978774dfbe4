/*
 * Supplies GetBalanceCurrencyUseCase instances built from an ILogger and an MPCurrencyLogic.
 * create captures both providers once. get resolves them and passes the results to newInstance,
 * which calls the constructor directly, so each get yields a fresh use case.
 */
package com.jaltenia.moneyproandroid.domain.usecases.balances;

import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetBalanceCurrencyUseCase_Factory implements Factory<GetBalanceCurrencyUseCase> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPCurrencyLogic> currencyLogicProvider;

  private GetBalanceCurrencyUseCase_Factory(Provider<ILogger> loggerProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider) {
    this.loggerProvider = loggerProvider;
    this.currencyLogicProvider = currencyLogicProvider;
  }

  @Override
  public GetBalanceCurrencyUseCase get() {
    // Java evaluates arguments left to right, so the logger is resolved before the currency logic.
    // Neither value is null-checked here.
    return newInstance(loggerProvider.get(), currencyLogicProvider.get());
  }

  public static GetBalanceCurrencyUseCase_Factory create(Provider<ILogger> loggerProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider) {
    return new GetBalanceCurrencyUseCase_Factory(loggerProvider, currencyLogicProvider);
  }

  public static GetBalanceCurrencyUseCase newInstance(ILogger logger,
      MPCurrencyLogic currencyLogic) {
    // The arguments must stay in constructor order; this is the single place where the use case is
    // constructed from ready objects.
    return new GetBalanceCurrencyUseCase(logger, currencyLogic);
  }
}
