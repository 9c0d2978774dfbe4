/*
 * Supplies the true flag that marks SyncProfilesListModel as a key in the view model map, from one
 * shared factory instance.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity;

import dagger.internal.Factory;

public final class SyncProfilesListModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SyncProfilesListModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SyncProfilesListModel_HiltModules.KeyModule.provide();
  }

  /**
   * Loaded only on the first create call, so the JVM creates INSTANCE once.
   */
  private static final class InstanceHolder {
    static final SyncProfilesListModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SyncProfilesListModel_HiltModules_KeyModule_ProvideFactory();
  }
}
