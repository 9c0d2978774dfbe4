/*
 * Holds GoalScreenModel's class name as the lazy map key string, with keepFieldType referencing
 * the model class.
 */
package com.jaltenia.moneyproandroid.ui.compose.goalActivity;

public final class GoalScreenModel_HiltModules_BindsModule_Bind_LazyMapKey {
  static GoalScreenModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.goalActivity.GoalScreenModel";
}
