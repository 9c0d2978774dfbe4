/*
 * Provides the Boolean from KeyModule.provide to Dagger for the SandboxDisableItemsViewModel key
 * map. create always returns a single stateless shared instance, and get and provide both forward
 * to KeyModule.provide.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

import dagger.internal.Factory;

public final class SandboxDisableItemsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SandboxDisableItemsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SandboxDisableItemsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates INSTANCE only when create first touches it, and class initialization
   * makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    static final SandboxDisableItemsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SandboxDisableItemsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
