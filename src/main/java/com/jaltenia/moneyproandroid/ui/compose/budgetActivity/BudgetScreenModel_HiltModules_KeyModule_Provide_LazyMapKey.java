/*
 * Holds the string key marking the screen model as present in the key map.
 */
package com.jaltenia.moneyproandroid.ui.compose.budgetActivity;

public final class BudgetScreenModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static BudgetScreenModel keepFieldType = null;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.budgetActivity.BudgetScreenModel";
}
