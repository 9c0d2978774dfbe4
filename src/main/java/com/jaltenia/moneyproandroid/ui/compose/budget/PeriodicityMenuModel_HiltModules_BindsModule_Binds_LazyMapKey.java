/*
 * Name-based map key for BindsModule's entry; the string must equal PeriodicityMenuModel's fully
 * qualified name.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget;

public final class PeriodicityMenuModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName =  "com.jaltenia.moneyproandroid.ui.compose.budget.PeriodicityMenuModel";

  static PeriodicityMenuModel keepFieldType = null;
}
