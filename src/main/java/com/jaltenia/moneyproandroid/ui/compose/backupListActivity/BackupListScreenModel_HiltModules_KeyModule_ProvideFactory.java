/*
 * Supplies KeyModule's true marker as a Dagger Factory of Boolean. create always hands back the
 * single instance held lazily in InstanceHolder. get boxes the primitive value that provide
 * forwards from KeyModule.
 */
package com.jaltenia.moneyproandroid.ui.compose.backupListActivity;

import dagger.internal.Factory;

public final class BackupListScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BackupListScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BackupListScreenModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized only when create first reads INSTANCE, and JVM class
   * initialization guarantees it is built once.
   */
  private static final class InstanceHolder {
    static final BackupListScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BackupListScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
