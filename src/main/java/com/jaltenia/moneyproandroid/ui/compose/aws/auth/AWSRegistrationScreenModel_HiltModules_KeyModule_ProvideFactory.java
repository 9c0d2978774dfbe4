/*
 * Exposes KeyModule.provide as a Dagger Factory of String; create() always hands back one shared,
 * stateless instance.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AWSRegistrationScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AWSRegistrationScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the provider method returns null; here it returns a
    // constant.
    return Preconditions.checkNotNullFromProvides(AWSRegistrationScreenModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The holder defers building INSTANCE until create() first touches it, and class
     * initialisation makes it a single instance.
     */
    private static final AWSRegistrationScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AWSRegistrationScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
