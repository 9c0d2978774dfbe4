/*
 * Holds the fully qualified GoalScreenModel class name, used as the lazy map key for BindsModule's
 * binding.
 */
package com.jaltenia.moneyproandroid.ui.compose.goalActivity;

public final class GoalScreenModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.goalActivity.GoalScreenModel";
  static GoalScreenModel keepFieldType;
}
