/*
 * Hilt entry point through which the component injects a NotificationReceiver's fields.
 */
package com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26;

public interface NotificationReceiver_GeneratedInjector {
  void injectNotificationReceiver(NotificationReceiver notificationReceiver);
}
