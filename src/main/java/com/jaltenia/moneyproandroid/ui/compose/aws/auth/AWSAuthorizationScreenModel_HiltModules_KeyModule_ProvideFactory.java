/*
 * Dagger factory for the key string from KeyModule. It has no dependencies, so create() always
 * returns the single instance held in InstanceHolder, which the JVM creates on first access. get()
 * and provide() both return the module's string after a not-null check.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AWSAuthorizationScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AWSAuthorizationScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AWSAuthorizationScreenModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AWSAuthorizationScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AWSAuthorizationScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
