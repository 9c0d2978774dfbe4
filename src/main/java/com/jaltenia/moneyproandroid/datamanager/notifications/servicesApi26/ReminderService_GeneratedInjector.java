/*
 * Hilt entry point through which the component injects a ReminderService's fields.
 */
package com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26;

public interface ReminderService_GeneratedInjector {
  void injectReminderService(ReminderService reminderService);
}
