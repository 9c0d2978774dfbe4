/*
 * Exposes KeyModule's constant true as a Dagger Boolean factory: get boxes the result of provide,
 * which delegates to the module.
 */
package com.jaltenia.moneyproandroid.ui.compose.advancedSettings;

import dagger.internal.Factory;

public final class GDPRAnalyticSettingsModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GDPRAnalyticSettingsModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GDPRAnalyticSettingsModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialized when create is first called, so class loading builds a single instance, lazily and
   * thread-safely.
   */
  private static final class InstanceHolder {
    static final GDPRAnalyticSettingsModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GDPRAnalyticSettingsModel_HiltModules_KeyModule_ProvideFactory();
  }
}
