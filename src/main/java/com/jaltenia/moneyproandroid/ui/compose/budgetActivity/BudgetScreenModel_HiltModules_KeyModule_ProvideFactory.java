/*
 * Exposes the KeyModule's constant as a boxed Boolean through one shared factory.
 */
package com.jaltenia.moneyproandroid.ui.compose.budgetActivity;

import dagger.internal.Factory;

public final class BudgetScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes provide()'s primitive result for the Factory<Boolean> contract.
    return provide();
  }

  public static BudgetScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BudgetScreenModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: JVM class initialization builds INSTANCE once, on the first create() call.
   */
  private static final class InstanceHolder {
    static final BudgetScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BudgetScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
