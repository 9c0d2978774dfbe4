/*
 * Stores the string name that BindsModule's lazy class key resolves to, plus a field of the view
 * model type that keeps the class referenced.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

public final class AWSUserListItemViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AWSUserListItemViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.AWSUserListItemViewModel";
}
