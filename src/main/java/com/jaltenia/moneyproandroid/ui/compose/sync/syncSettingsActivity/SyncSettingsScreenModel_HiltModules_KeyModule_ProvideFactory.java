/*
 * Supplies KeyModule's map value to Dagger. create returns one shared factory, and get boxes the
 * true that KeyModule.provide returns.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity;

import dagger.internal.Factory;

public final class SyncSettingsScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SyncSettingsScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SyncSettingsScreenModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder once, on the first create call.
   */
  private static final class InstanceHolder {
    static final SyncSettingsScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SyncSettingsScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
