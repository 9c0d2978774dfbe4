/*
 * Serves the KeyModule flag through one shared factory. create always returns the same instance,
 * and get boxes the true returned by KeyModule.provide.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.authorization;

import dagger.internal.Factory;

public final class AWSAuthorizationScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AWSAuthorizationScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AWSAuthorizationScreenModel_HiltModules.KeyModule.provide();
  }

  /**
   * This holder class is initialised only on the first create call, so the single instance is
   * built lazily and only once.
   */
  private static final class InstanceHolder {
    static final AWSAuthorizationScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AWSAuthorizationScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
