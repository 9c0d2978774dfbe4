/*
 * Class key string for the KeyModule entry; it must stay identical to the binds module's key and
 * to the ViewModel's full name.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance;

public final class BalancesPageViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static BalancesPageViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance.BalancesPageViewModel";
}
