/*
 * Names, as a string, the class key of the BindsModule map entry, with a field of that type.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity;

public final class TransactionScreenModel_HiltModules_BindsModule_Bind_LazyMapKey {
  public static String lazyClassKeyName =
      "com.jaltenia.moneyproandroid.ui.compose.transactionActivity.TransactionScreenModel";

  static TransactionScreenModel keepFieldType;
}
