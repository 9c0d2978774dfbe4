/*
 * Supplies KeyModule's true marker as a Dagger Factory of Boolean. create always returns the one
 * shared instance kept in InstanceHolder. get boxes the primitive value that provide forwards from
 * KeyModule.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.userSettingsActivity;

import dagger.internal.Factory;

public final class AWSProfileSettingsScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AWSProfileSettingsScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AWSProfileSettingsScreenModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder class is initialized on its first access from create, and JVM class
   * initialization runs only once, so INSTANCE is built a single time.
   */
  private static final class InstanceHolder {
    static final AWSProfileSettingsScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AWSProfileSettingsScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
