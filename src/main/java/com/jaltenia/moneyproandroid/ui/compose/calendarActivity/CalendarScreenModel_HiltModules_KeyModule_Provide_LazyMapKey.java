/*
 * Holds the class-name map key for the KeyModule flag; keepFieldType keeps the model type
 * referenced.
 */
package com.jaltenia.moneyproandroid.ui.compose.calendarActivity;

public final class CalendarScreenModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CalendarScreenModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.calendarActivity.CalendarScreenModel";
}
