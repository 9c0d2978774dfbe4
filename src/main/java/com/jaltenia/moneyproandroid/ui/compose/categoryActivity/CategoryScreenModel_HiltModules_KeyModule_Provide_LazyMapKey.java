/*
 * Holds the class name used as the lazy map key for KeyModule's entry. The static field keeps a
 * typed reference to CategoryScreenModel.
 */
package com.jaltenia.moneyproandroid.ui.compose.categoryActivity;

public final class CategoryScreenModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CategoryScreenModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.categoryActivity.CategoryScreenModel";
}
