/*
 * Holds the class-name string used as the map key for the KeyModule flag; keepFieldType keeps the
 * model type referenced.
 */
package com.jaltenia.moneyproandroid.ui.compose.budgetTransactionListActivity;

public final class BudgetTransactionListScreenModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static BudgetTransactionListScreenModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.budgetTransactionListActivity.BudgetTransactionListScreenModel";
}
