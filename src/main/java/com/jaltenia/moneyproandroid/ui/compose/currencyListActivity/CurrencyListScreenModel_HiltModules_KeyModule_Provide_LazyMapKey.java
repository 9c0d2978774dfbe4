/*
 * Holds the class name used as the lazy key for the Boolean-map binding, plus a field typed as
 * CurrencyListScreenModel.
 */
package com.jaltenia.moneyproandroid.ui.compose.currencyListActivity;

public final class CurrencyListScreenModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CurrencyListScreenModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.currencyListActivity.CurrencyListScreenModel";
}
