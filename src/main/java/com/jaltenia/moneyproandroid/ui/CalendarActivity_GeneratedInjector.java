/*
 * Declares the injection hook that fills CalendarActivity's @Inject fields.
 */
package com.jaltenia.moneyproandroid.ui;

public interface CalendarActivity_GeneratedInjector {
  void injectCalendarActivity(CalendarActivity calendarActivity);
}
