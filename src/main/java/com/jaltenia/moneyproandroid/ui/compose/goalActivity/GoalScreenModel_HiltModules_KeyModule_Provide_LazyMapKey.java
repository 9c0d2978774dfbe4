/*
 * Holds the GoalScreenModel class name used as the key for KeyModule's provide entry, matching
 * BindsModule's key.
 */
package com.jaltenia.moneyproandroid.ui.compose.goalActivity;

public final class GoalScreenModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.goalActivity.GoalScreenModel";
  static GoalScreenModel keepFieldType;
}
