/*
 * Produces GetBalanceDefaultCurrencySumUseCase objects whose only dependency is a
 * GetBalanceCurrencyUseCase. create keeps the provider. get resolves it on each call and delegates
 * to newInstance, so no instance is reused between calls.
 */
package com.jaltenia.moneyproandroid.domain.usecases.balances;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetBalanceDefaultCurrencySumUseCase_Factory implements Factory<GetBalanceDefaultCurrencySumUseCase> {
  private final Provider<GetBalanceCurrencyUseCase> balanceCurrencyUseCaseProvider;

  private GetBalanceDefaultCurrencySumUseCase_Factory(
      Provider<GetBalanceCurrencyUseCase> balanceCurrencyUseCaseProvider) {
    this.balanceCurrencyUseCaseProvider = balanceCurrencyUseCaseProvider;
  }

  @Override
  public GetBalanceDefaultCurrencySumUseCase get() {
    // A new use case is built per call; callers that need one shared instance must hold on to the
    // result themselves.
    return newInstance(balanceCurrencyUseCaseProvider.get());
  }

  public static GetBalanceDefaultCurrencySumUseCase_Factory create(
      Provider<GetBalanceCurrencyUseCase> balanceCurrencyUseCaseProvider) {
    return new GetBalanceDefaultCurrencySumUseCase_Factory(balanceCurrencyUseCaseProvider);
  }

  public static GetBalanceDefaultCurrencySumUseCase newInstance(
      GetBalanceCurrencyUseCase balanceCurrencyUseCase) {
    return new GetBalanceDefaultCurrencySumUseCase(balanceCurrencyUseCase);
  }
}
