/*
 * Adapts BalanceListScreenModel_Factory to the BalanceListScreenModel.Factory interface. Callers
 * get a model by calling create with the five runtime values, which are forwarded unchanged to the
 * delegate's get.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceListActivity;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class BalanceListScreenModel_Factory_Impl implements BalanceListScreenModel.Factory {
  private final BalanceListScreenModel_Factory delegateFactory;

  BalanceListScreenModel_Factory_Impl(BalanceListScreenModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public BalanceListScreenModel create(String[] currencies, int direction, boolean isTagsOpened,
                                       boolean isSearch, String searchString) {
    return delegateFactory.get(currencies, direction, isTagsOpened, isSearch, searchString);
  }

  /**
   * Wraps one new adapter in an InstanceFactory, so every request through the returned Provider
   * yields that same adapter. createFactoryProvider does the same but returns the dagger.internal
   * Provider type instead of the javax.inject one.
   */
  public static Provider<BalanceListScreenModel.Factory> create(
      BalanceListScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new BalanceListScreenModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<BalanceListScreenModel.Factory> createFactoryProvider(
      BalanceListScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new BalanceListScreenModel_Factory_Impl(delegateFactory));
  }
}
