/*
 * Declares the hook through which Hilt injects dependencies into ReminderAlarmReceiver.
 */
package com.jaltenia.moneyproandroid.datamanager.notifications;

public interface ReminderAlarmReceiver_GeneratedInjector {
  void injectReminderAlarmReceiver(ReminderAlarmReceiver reminderAlarmReceiver);
}
