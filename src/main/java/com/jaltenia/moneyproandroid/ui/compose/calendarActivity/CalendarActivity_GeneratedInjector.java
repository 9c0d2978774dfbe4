/*
 * Declares the single callback that fills CalendarActivity's injected members.
 */
package com.jaltenia.moneyproandroid.ui.compose.calendarActivity;

public interface CalendarActivity_GeneratedInjector {
  void injectCalendarActivity(CalendarActivity activity);
}
