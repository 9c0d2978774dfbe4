/*
 * Holds CurrencyListScreenModel's class name as the string key for a lazy map binding, with
 * keepFieldType referencing the model class.
 */
package com.jaltenia.moneyproandroid.ui.compose.currencyListActivity;

public final class CurrencyListScreenModel_HiltModules_BindsModule_Bind_LazyMapKey {
  static CurrencyListScreenModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.currencyListActivity.CurrencyListScreenModel";
}
