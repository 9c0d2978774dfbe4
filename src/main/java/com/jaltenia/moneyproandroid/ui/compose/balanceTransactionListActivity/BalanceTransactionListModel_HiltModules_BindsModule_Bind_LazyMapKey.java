/*
 * Holds BalanceTransactionListModel's class name as the string key for a lazy map binding;
 * keepFieldType keeps a typed reference to the model class.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceTransactionListActivity;

public final class BalanceTransactionListModel_HiltModules_BindsModule_Bind_LazyMapKey {
  static BalanceTransactionListModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.balanceTransactionListActivity.BalanceTransactionListModel";
}
