/*
 * Adapts BalanceTransactionListModel_Factory to the BalanceTransactionListModel.Factory interface,
 * so callers supply a balance id at runtime while the delegate provides the remaining
 * dependencies. The two static methods each wrap a new adapter in an InstanceFactory and differ
 * only in which Provider type they return.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceTransactionListActivity;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class BalanceTransactionListModel_Factory_Impl implements BalanceTransactionListModel.Factory {
  private final BalanceTransactionListModel_Factory delegateFactory;

  BalanceTransactionListModel_Factory_Impl(BalanceTransactionListModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public BalanceTransactionListModel create(String balanceId) {
    return delegateFactory.get(balanceId);
  }

  public static Provider<BalanceTransactionListModel.Factory> create(
      BalanceTransactionListModel_Factory delegateFactory) {
    return InstanceFactory.create(new BalanceTransactionListModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<BalanceTransactionListModel.Factory> createFactoryProvider(
      BalanceTransactionListModel_Factory delegateFactory) {
    return InstanceFactory.create(new BalanceTransactionListModel_Factory_Impl(delegateFactory));
  }
}
