/*
 * Adapts BalanceScreenModel_Factory to the BalanceScreenModel.Factory interface, so callers create
 * a model from a key and a type id while the delegate supplies every other dependency.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceActivity;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class BalanceScreenModel_Factory_Impl implements BalanceScreenModel.Factory {
  private final BalanceScreenModel_Factory delegateFactory;

  BalanceScreenModel_Factory_Impl(BalanceScreenModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * Passes key as name and typeId as id to the delegate's get, so each call yields a new model.
   */
  @Override
  public BalanceScreenModel create(String key, Integer typeId) {
    return delegateFactory.get(key, typeId);
  }

  /**
   * Both static builders wrap one adapter in InstanceFactory, so every get on the returned
   * provider yields that same adapter; the two differ only in the Provider type they return.
   */
  public static Provider<BalanceScreenModel.Factory> create(
      BalanceScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new BalanceScreenModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<BalanceScreenModel.Factory> createFactoryProvider(
      BalanceScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new BalanceScreenModel_Factory_Impl(delegateFactory));
  }
}
