/*
 * The key string must equal BalancesPageViewModel's fully qualified name; moving or renaming that
 * class means changing it.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance;

public final class BalancesPageViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static BalancesPageViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance.BalancesPageViewModel";
}
