/*
 * Holds BudgetTransactionListScreenModel's class name as the string key for a lazy map binding;
 * keepFieldType keeps a typed reference to the model class.
 */
package com.jaltenia.moneyproandroid.ui.compose.budgetTransactionListActivity;

public final class BudgetTransactionListScreenModel_HiltModules_BindsModule_Bind_LazyMapKey {
  static BudgetTransactionListScreenModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.budgetTransactionListActivity.BudgetTransactionListScreenModel";
}
