/*
 * Declares the hook through which Hilt injects dependencies into ReminderService.
 */
package com.jaltenia.moneyproandroid.datamanager.notifications.services;

public interface ReminderService_GeneratedInjector {
  void injectReminderService(ReminderService reminderService);
}
