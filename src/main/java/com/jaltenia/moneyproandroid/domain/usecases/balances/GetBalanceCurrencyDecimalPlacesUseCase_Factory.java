/*
 * Builds GetBalanceCurrencyDecimalPlacesUseCase objects for the injection graph. create stores a
 * provider of GetBalanceCurrencyUseCase. Each get call pulls one dependency from that provider and
 * hands it to newInstance, which calls the constructor. Nothing is cached, so every get call
 * returns a new use case.
 */
package com.jaltenia.moneyproandroid.domain.usecases.balances;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetBalanceCurrencyDecimalPlacesUseCase_Factory implements Factory<GetBalanceCurrencyDecimalPlacesUseCase> {
  private final Provider<GetBalanceCurrencyUseCase> getBalanceCurrencyUseCaseProvider;

  private GetBalanceCurrencyDecimalPlacesUseCase_Factory(
      Provider<GetBalanceCurrencyUseCase> getBalanceCurrencyUseCaseProvider) {
    this.getBalanceCurrencyUseCaseProvider = getBalanceCurrencyUseCaseProvider;
  }

  @Override
  public GetBalanceCurrencyDecimalPlacesUseCase get() {
    // The provider is asked again on every call, so whether the inner GetBalanceCurrencyUseCase is
    // shared between use cases depends only on how that provider is scoped.
    return newInstance(getBalanceCurrencyUseCaseProvider.get());
  }

  public static GetBalanceCurrencyDecimalPlacesUseCase_Factory create(
      Provider<GetBalanceCurrencyUseCase> getBalanceCurrencyUseCaseProvider) {
    return new GetBalanceCurrencyDecimalPlacesUseCase_Factory(getBalanceCurrencyUseCaseProvider);
  }

  public static GetBalanceCurrencyDecimalPlacesUseCase newInstance(
      GetBalanceCurrencyUseCase getBalanceCurrencyUseCase) {
    return new GetBalanceCurrencyDecimalPlacesUseCase(getBalanceCurrencyUseCase);
  }
}
