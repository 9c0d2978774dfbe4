package com.jaltenia.moneyproandroid.ui.compose.listItems;

public final class SyncSwitchListItemModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the fully qualified name of SyncSwitchListItemModel. Renaming or moving the class
   * requires changing this string.
   */
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.listItems.SyncSwitchListItemModel";

  // Refers to the key class so its type is kept.
  @SuppressWarnings("unused")
  static SyncSwitchListItemModel keepFieldType;
}
