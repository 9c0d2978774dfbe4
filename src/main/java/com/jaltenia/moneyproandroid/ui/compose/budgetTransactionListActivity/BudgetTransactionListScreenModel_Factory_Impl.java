/*
 * Adapts BudgetTransactionListScreenModel_Factory to the BudgetTransactionListScreenModel.Factory
 * interface, so callers supply a budget id, year and month at runtime. create and
 * createFactoryProvider each wrap a new adapter in an InstanceFactory and differ only in the
 * Provider type they return.
 */
package com.jaltenia.moneyproandroid.ui.compose.budgetTransactionListActivity;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class BudgetTransactionListScreenModel_Factory_Impl implements BudgetTransactionListScreenModel.Factory {
  private final BudgetTransactionListScreenModel_Factory delegateFactory;

  BudgetTransactionListScreenModel_Factory_Impl(
      BudgetTransactionListScreenModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public BudgetTransactionListScreenModel create(String budgetId, int year, int month) {
    return delegateFactory.get(budgetId, year, month);
  }

  public static Provider<BudgetTransactionListScreenModel.Factory> create(
      BudgetTransactionListScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new BudgetTransactionListScreenModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<BudgetTransactionListScreenModel.Factory> createFactoryProvider(
      BudgetTransactionListScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new BudgetTransactionListScreenModel_Factory_Impl(delegateFactory));
  }
}
