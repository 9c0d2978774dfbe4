/*
 * Exposes KeyModule.provide as a Factory<Boolean> so Dagger can fill LoginScreenModel's entry in
 * the key map.
 */
package com.jaltenia.moneyproandroid.ui.compose.localAuthentification.loginActivity;

import dagger.internal.Factory;

public final class LoginScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LoginScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance, since this factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LoginScreenModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM builds INSTANCE on first access to this holder.
   */
  private static final class InstanceHolder {
    static final LoginScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
