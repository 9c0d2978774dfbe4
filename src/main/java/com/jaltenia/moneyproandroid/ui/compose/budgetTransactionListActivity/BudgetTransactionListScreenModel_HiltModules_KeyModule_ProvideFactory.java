/*
 * Exposes KeyModule's true flag as a Factory, and every get delegates to the static provide.
 */
package com.jaltenia.moneyproandroid.ui.compose.budgetTransactionListActivity;

import dagger.internal.Factory;

public final class BudgetTransactionListScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns one shared instance. The factory holds no state, and the JVM creates the holder's
   * instance the first time InstanceHolder is loaded.
   */
  public static BudgetTransactionListScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BudgetTransactionListScreenModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final BudgetTransactionListScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BudgetTransactionListScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
