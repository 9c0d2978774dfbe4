/*
 * Builds TransactionReminderSettingsModel objects for the Dagger graph: create wraps a provider of
 * MPCommonSettingsBase, and each get call asks that provider for the settings object and passes it
 * to newInstance, which runs the constructor.
 */
package com.jaltenia.moneyproandroid.ui.compose.advancedSettings;

import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TransactionReminderSettingsModel_Factory implements Factory<TransactionReminderSettingsModel> {
  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private TransactionReminderSettingsModel_Factory(
      Provider<MPCommonSettingsBase> commonSettingsProvider) {
    this.commonSettingsProvider = commonSettingsProvider;
  }

  @Override
  public TransactionReminderSettingsModel get() {
    // Every call produces a new model, while the settings object may be shared if its provider is
    // scoped, so state kept in it outlives any one model.
    return newInstance(commonSettingsProvider.get());
  }

  public static TransactionReminderSettingsModel_Factory create(
      Provider<MPCommonSettingsBase> commonSettingsProvider) {
    return new TransactionReminderSettingsModel_Factory(commonSettingsProvider);
  }

  public static TransactionReminderSettingsModel newInstance(MPCommonSettingsBase commonSettings) {
    return new TransactionReminderSettingsModel(commonSettings);
  }
}
