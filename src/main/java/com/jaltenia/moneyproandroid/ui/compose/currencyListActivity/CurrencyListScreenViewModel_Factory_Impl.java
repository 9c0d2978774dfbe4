/*
 * Adapts the delegate factory to the CurrencyListScreenViewModel.Factory interface, so code
 * holding that interface can call create(isPicker) and receive a view model built by
 * CurrencyListScreenViewModel_Factory.get.
 */
package com.jaltenia.moneyproandroid.ui.compose.currencyListActivity;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class CurrencyListScreenViewModel_Factory_Impl implements CurrencyListScreenViewModel.Factory {
  private final CurrencyListScreenViewModel_Factory delegateFactory;

  CurrencyListScreenViewModel_Factory_Impl(CurrencyListScreenViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CurrencyListScreenViewModel create(boolean isPicker) {
    return delegateFactory.get(isPicker);
  }

  /**
   * Both static builders wrap one new adapter in InstanceFactory and differ only in the Provider
   * type they return. A new adapter is built per builder call, not per get.
   */
  public static Provider<CurrencyListScreenViewModel.Factory> create(
      CurrencyListScreenViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new CurrencyListScreenViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<CurrencyListScreenViewModel.Factory> createFactoryProvider(
      CurrencyListScreenViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new CurrencyListScreenViewModel_Factory_Impl(delegateFactory));
  }
}
