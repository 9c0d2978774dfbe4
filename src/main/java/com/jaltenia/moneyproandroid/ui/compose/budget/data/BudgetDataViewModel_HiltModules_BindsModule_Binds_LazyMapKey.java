/*
 * Name-based map key for BindsModule's entry; the string must equal BudgetDataViewModel's fully
 * qualified name.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.data;

public final class BudgetDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName =  "com.jaltenia.moneyproandroid.ui.compose.budget.data.BudgetDataViewModel";

  static BudgetDataViewModel keepFieldType = null;
}
