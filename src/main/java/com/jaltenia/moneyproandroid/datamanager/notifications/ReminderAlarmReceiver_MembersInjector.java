/*
 * Sets the notificationManager field of ReminderAlarmReceiver from a provider, resolving it once
 * per injectMembers call.
 */
package com.jaltenia.moneyproandroid.datamanager.notifications;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ReminderAlarmReceiver_MembersInjector implements MembersInjector<ReminderAlarmReceiver> {
  private final Provider<MPNotificationManager> notificationManagerProvider;

  private ReminderAlarmReceiver_MembersInjector(
      Provider<MPNotificationManager> notificationManagerProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
  }

  /**
   * Takes a fresh value from the provider on every injection, so each receiver instance gets
   * whatever the provider supplies at that moment.
   */
  @Override
  public void injectMembers(ReminderAlarmReceiver instance) {
    injectNotificationManager(instance, notificationManagerProvider.get());
  }

  public static MembersInjector<ReminderAlarmReceiver> create(
      Provider<MPNotificationManager> notificationManagerProvider) {
    return new ReminderAlarmReceiver_MembersInjector(notificationManagerProvider);
  }

  /**
   * Writes the package-private field directly, which is why this class sits in the receiver's
   * package.
   */
  public static void injectNotificationManager(ReminderAlarmReceiver instance,
      MPNotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }
}
