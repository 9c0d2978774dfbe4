/*
 * Supplies KeyModule's map value, which is always true, as a Factory<Boolean>. create hands out
 * one shared instance held in InstanceHolder. The JVM builds that instance on first access, so no
 * explicit locking is needed.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.resetActivity;

import dagger.internal.Factory;

public final class AWSMFAResetScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AWSMFAResetScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AWSMFAResetScreenModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AWSMFAResetScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AWSMFAResetScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
