/*
 * Supplies the true flag that marks AWSProfileSettingsScreenModel as a key in the view model map,
 * reusing one shared factory instance.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.profileSettingsActivity;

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
   * The holder class is initialized only on the first create call, so the JVM builds INSTANCE once
   * and lazily.
   */
  private static final class InstanceHolder {
    static final AWSProfileSettingsScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AWSProfileSettingsScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
