/*
 * Dagger factory for KeyModule's entry: provide() returns KeyModule's constant true, get() boxes
 * it as Boolean, and create() always returns the one shared instance.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.data;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BudgetDataViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BudgetDataViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BudgetDataViewModel_HiltModules.KeyModule.provide();
  }

  // The nested class defers building INSTANCE until the first create() call, and the JVM runs that
  // initialization once and thread-safely.
  private static final class InstanceHolder {
    static final BudgetDataViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BudgetDataViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
