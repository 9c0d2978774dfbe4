/*
 * Supplies KeyModule's value, which is always true, through a Factory. create returns one shared
 * instance from InstanceHolder, which the JVM builds on first access.
 */
package com.jaltenia.moneyproandroid.ui.compose.passwordActivity;

import dagger.internal.Factory;

public final class PasswordScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PasswordScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PasswordScreenModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PasswordScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PasswordScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
