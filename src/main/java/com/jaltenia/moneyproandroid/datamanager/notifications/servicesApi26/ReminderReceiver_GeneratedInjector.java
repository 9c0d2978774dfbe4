/*
 * Hilt entry point through which the component injects a ReminderReceiver's fields.
 */
package com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26;

public interface ReminderReceiver_GeneratedInjector {
  void injectReminderReceiver(ReminderReceiver reminderReceiver);
}
