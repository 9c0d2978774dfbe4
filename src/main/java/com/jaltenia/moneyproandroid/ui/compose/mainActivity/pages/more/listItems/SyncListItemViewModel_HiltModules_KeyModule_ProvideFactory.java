/*
 * Supplies the Boolean map value from SyncListItemViewModel_HiltModules.KeyModule. create always
 * hands back one shared instance, and get boxes the true returned by provide.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

import dagger.internal.Factory;

public final class SyncListItemViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SyncListItemViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SyncListItemViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized only when create first reads INSTANCE, and the JVM runs that
   * initialization once.
   */
  private static final class InstanceHolder {
    static final SyncListItemViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SyncListItemViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
