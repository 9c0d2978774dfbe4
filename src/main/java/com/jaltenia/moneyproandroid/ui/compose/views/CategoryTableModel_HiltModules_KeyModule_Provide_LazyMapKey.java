package com.jaltenia.moneyproandroid.ui.compose.views;

/**
 * The lookup matches on this string, so it must equal CategoryTableModel's fully qualified class
 * name.
 */
public final class CategoryTableModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Unused field used for correct retention
   */
  static CategoryTableModel keepFieldType;

  /**
   * Map Key String to use for looking up ViewModels for class {@code com.jaltenia.moneyproandroid.ui.compose.views.CategoryTableModel}
   */
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.views.CategoryTableModel";
}
