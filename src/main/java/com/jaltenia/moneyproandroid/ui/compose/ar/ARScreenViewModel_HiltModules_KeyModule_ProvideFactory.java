/*
 * Supplies the constant true for ARScreenViewModel's key entry. get delegates to
 * KeyModule.provide, and create returns one shared instance kept in a holder class.
 */
package com.jaltenia.moneyproandroid.ui.compose.ar;

import dagger.internal.Factory;

public final class ARScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ARScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ARScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Initialized once, when create first touches InstanceHolder, not when the outer class loads.
     */
    static final ARScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ARScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
