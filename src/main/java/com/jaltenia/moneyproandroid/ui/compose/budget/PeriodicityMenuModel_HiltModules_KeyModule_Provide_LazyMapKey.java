/*
 * Name-based key for KeyModule's entry, naming the same class as the BindsModule key.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget;

public final class PeriodicityMenuModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName =  "com.jaltenia.moneyproandroid.ui.compose.budget.PeriodicityMenuModel";

  static PeriodicityMenuModel keepFieldType = null;
}
