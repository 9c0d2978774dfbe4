/*
 * Declares the hook through which Hilt injects dependencies into NotificationService.
 */
package com.jaltenia.moneyproandroid.datamanager.notifications.services;

public interface NotificationService_GeneratedInjector {
  void injectNotificationService(NotificationService notificationService);
}
