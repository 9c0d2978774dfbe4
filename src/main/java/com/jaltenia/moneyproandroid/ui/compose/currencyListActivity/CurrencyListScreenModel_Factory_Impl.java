/*
 * Adapts CurrencyListScreenModel_Factory to CurrencyListScreenModel.Factory, so the
 * initialSkipModel flag is chosen at runtime while the delegate provides the other dependencies.
 * Both static methods return the same kind of adapter wrapped in an InstanceFactory, differing
 * only in Provider type.
 */
package com.jaltenia.moneyproandroid.ui.compose.currencyListActivity;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class CurrencyListScreenModel_Factory_Impl implements CurrencyListScreenModel.Factory {
  private final CurrencyListScreenModel_Factory delegateFactory;

  CurrencyListScreenModel_Factory_Impl(CurrencyListScreenModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CurrencyListScreenModel create(boolean initialSkipModel) {
    return delegateFactory.get(initialSkipModel);
  }

  public static Provider<CurrencyListScreenModel.Factory> create(
      CurrencyListScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new CurrencyListScreenModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<CurrencyListScreenModel.Factory> createFactoryProvider(
      CurrencyListScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new CurrencyListScreenModel_Factory_Impl(delegateFactory));
  }
}
