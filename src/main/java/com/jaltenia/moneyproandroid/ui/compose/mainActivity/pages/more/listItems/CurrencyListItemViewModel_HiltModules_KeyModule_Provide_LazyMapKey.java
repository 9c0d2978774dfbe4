/*
 * Provides the fully qualified name used as KeyModule's lazy class key, plus a field whose type
 * keeps the view model class referenced.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

public final class CurrencyListItemViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CurrencyListItemViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.CurrencyListItemViewModel";
}
