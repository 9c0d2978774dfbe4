/*
 * Exposes GenerateCodeScreenModel's KeyModule entry as a Dagger Factory. create() returns one
 * shared instance, and get() boxes the true from KeyModule.provide().
 */
package com.jaltenia.moneyproandroid.ui.compose.sharing.generateCodeActivity;

import dagger.internal.Factory;

public final class GenerateCodeScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GenerateCodeScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GenerateCodeScreenModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialisation of this holder runs once, so every create() call receives the same
   * factory object.
   */
  private static final class InstanceHolder {
    static final GenerateCodeScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GenerateCodeScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
