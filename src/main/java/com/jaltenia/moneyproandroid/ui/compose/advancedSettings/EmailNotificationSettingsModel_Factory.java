/*
 * Builds EmailNotificationSettingsModel objects for the Dagger graph: create wraps a provider of
 * MPMailingManager, and each get call takes a manager from that provider and passes it to
 * newInstance, which runs the constructor.
 */
package com.jaltenia.moneyproandroid.ui.compose.advancedSettings;

import dagger.internal.Factory;
import dagger.internal.Provider;

import utils.MPMailingManager;

public final class EmailNotificationSettingsModel_Factory implements Factory<EmailNotificationSettingsModel> {
  private final Provider<MPMailingManager> mailingManagerProvider;

  private EmailNotificationSettingsModel_Factory(Provider<MPMailingManager> mailingManagerProvider) {
    this.mailingManagerProvider = mailingManagerProvider;
  }

  @Override
  public EmailNotificationSettingsModel get() {
    // A new model is built on every call, and whether the manager is shared depends on how its
    // provider is scoped.
    return newInstance(mailingManagerProvider.get());
  }

  public static EmailNotificationSettingsModel_Factory create(
      Provider<MPMailingManager> mailingManagerProvider) {
    return new EmailNotificationSettingsModel_Factory(mailingManagerProvider);
  }

  public static EmailNotificationSettingsModel newInstance(MPMailingManager mailingManager) {
    return new EmailNotificationSettingsModel(mailingManager);
  }
}
