/*
 * Exposes KeyModule's true flag as a Dagger Boolean factory. Both get() and provide() end at
 * KeyModule.provide(), and create() returns one shared instance from the holder class, built on
 * first use.
 */
package com.jaltenia.moneyproandroid.ui.compose.advancedSettings;

import dagger.internal.Factory;

@SuppressWarnings("KotlinInternal")
public final class DailyReminderSettingsModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DailyReminderSettingsModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DailyReminderSettingsModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final DailyReminderSettingsModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DailyReminderSettingsModel_HiltModules_KeyModule_ProvideFactory();
  }
}
