/*
 * Holds the fully qualified class name that BindsModule's lazy key stands for, with a typed field
 * that keeps the view model class referenced.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

public final class BackupListItemViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static BackupListItemViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.BackupListItemViewModel";
}
