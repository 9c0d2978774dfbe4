/*
 * Builds DailyReminderSettingsModel instances for Dagger from a notification manager provider and
 * a settings provider. Each get() pulls both afresh and passes them to newInstance, the one place
 * the model's constructor is called; create() is the only way to obtain a factory.
 */
package com.jaltenia.moneyproandroid.ui.compose.advancedSettings;

import com.jaltenia.moneyproandroid.datamanager.notifications.MPNotificationManager;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DailyReminderSettingsModel_Factory implements Factory<DailyReminderSettingsModel> {
  private final Provider<MPNotificationManager> notificationManagerProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private DailyReminderSettingsModel_Factory(
      Provider<MPNotificationManager> notificationManagerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
    this.commonSettingsProvider = commonSettingsProvider;
  }

  @Override
  public DailyReminderSettingsModel get() {
    // Each call resolves both dependencies again, so sharing of the notification manager or
    // settings across models comes from the providers' scoping.
    return newInstance(notificationManagerProvider.get(), commonSettingsProvider.get());
  }

  public static DailyReminderSettingsModel_Factory create(
      Provider<MPNotificationManager> notificationManagerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider) {
    return new DailyReminderSettingsModel_Factory(notificationManagerProvider, commonSettingsProvider);
  }

  // Arguments reach the model's constructor by position: notification manager first, then
  // settings.
  public static DailyReminderSettingsModel newInstance(MPNotificationManager notificationManager,
      MPCommonSettingsBase commonSettings) {
    return new DailyReminderSettingsModel(notificationManager, commonSettings);
  }
}
