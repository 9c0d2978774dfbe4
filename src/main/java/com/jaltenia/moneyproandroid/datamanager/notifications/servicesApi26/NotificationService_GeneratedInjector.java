/*
 * Hilt entry point through which the component injects a NotificationService's fields.
 */
package com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26;

public interface NotificationService_GeneratedInjector {
  void injectNotificationService(NotificationService notificationService);
}
