/*
 * Supplies KeyModule's true value to a component as a Factory<Boolean>, through one shared
 * instance.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.signInActivity;

import dagger.internal.Factory;

public final class SignInScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SignInScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the instance held in InstanceHolder, which the JVM creates the first time that
    // nested class is accessed.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SignInScreenModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SignInScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SignInScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
