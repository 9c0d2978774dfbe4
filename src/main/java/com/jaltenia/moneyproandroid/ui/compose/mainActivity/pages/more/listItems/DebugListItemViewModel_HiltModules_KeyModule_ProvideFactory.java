/*
 * Supplies the KeyModule flag for DebugListItemViewModel as a Dagger factory that delegates to
 * KeyModule.provide, so every get returns true.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

import dagger.internal.Factory;

public final class DebugListItemViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DebugListItemViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DebugListItemViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * In the holder idiom, the JVM builds INSTANCE once, on the first create call, so all callers
   * share one factory.
   */
  private static final class InstanceHolder {
    static final DebugListItemViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DebugListItemViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
