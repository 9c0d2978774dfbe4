/*
 * Holds the map key as a class-name string that must equal CurrencyListScreenViewModel's fully
 * qualified name, so it must change if that class moves or is renamed.
 */
package com.jaltenia.moneyproandroid.ui.compose.currencyListActivity;

public final class CurrencyListScreenViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.currencyListActivity.CurrencyListScreenViewModel";

  static CurrencyListScreenViewModel keepFieldType;
}
