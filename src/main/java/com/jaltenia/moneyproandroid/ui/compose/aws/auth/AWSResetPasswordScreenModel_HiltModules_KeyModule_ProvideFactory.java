/*
 * Exposes KeyModule.provide as a Dagger Factory of String; create() always returns one shared,
 * stateless instance.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AWSResetPasswordScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AWSResetPasswordScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the provider method returns null; here the value is a
    // constant.
    return Preconditions.checkNotNullFromProvides(AWSResetPasswordScreenModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The holder delays creating INSTANCE until create() first needs it, and class initialisation
     * keeps it single.
     */
    private static final AWSResetPasswordScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AWSResetPasswordScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
