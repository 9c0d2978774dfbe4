/*
 * Supplies the KeyModule flag for SupportListItemViewModel as a Dagger factory that delegates to
 * KeyModule.provide, so every get returns true.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

import dagger.internal.Factory;

public final class SupportListItemViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SupportListItemViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SupportListItemViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized on the first create call, so INSTANCE is built once and then
   * shared by every caller.
   */
  private static final class InstanceHolder {
    static final SupportListItemViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SupportListItemViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
