/*
 * Exposes KeyModule's map entry as a Dagger Factory. create() returns one shared instance, and
 * get() boxes the true from KeyModule.provide() into a Boolean.
 */
package com.jaltenia.moneyproandroid.ui.compose.sharing.enterCodeActivity;

import dagger.internal.Factory;

public final class EnterCodeScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EnterCodeScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EnterCodeScreenModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialisation of this holder runs once, so every create() call returns the same factory
   * instance.
   */
  private static final class InstanceHolder {
    static final EnterCodeScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EnterCodeScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
