/*
 * Holds the class name used as the lazy key for the Boolean-map binding, plus a field typed as
 * CurrencyScreenModel.
 */
package com.jaltenia.moneyproandroid.ui.compose.currencyActivity;

public final class CurrencyScreenModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CurrencyScreenModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.currencyActivity.CurrencyScreenModel";
}
