/*
 * Holds the class name used as the lazy map key for BindsModule's binding. The static field keeps
 * a typed reference to CategoryPickerScreenModel.
 */
package com.jaltenia.moneyproandroid.ui.compose.categoryPickerActivity;

public final class CategoryPickerScreenModel_HiltModules_BindsModule_Bind_LazyMapKey {
  static CategoryPickerScreenModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.categoryPickerActivity.CategoryPickerScreenModel";
}
