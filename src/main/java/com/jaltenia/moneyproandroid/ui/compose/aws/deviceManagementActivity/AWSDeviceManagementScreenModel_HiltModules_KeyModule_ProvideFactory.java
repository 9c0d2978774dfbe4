/*
 * Supplies the KeyModule flag for AWSDeviceManagementScreenModel as a Dagger Factory by delegating
 * to KeyModule.provide, which returns true.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.deviceManagementActivity;

import dagger.internal.Factory;

public final class AWSDeviceManagementScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AWSDeviceManagementScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AWSDeviceManagementScreenModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built when create first touches this class, and the JVM runs that
   * initialization once, so every create call returns the same object.
   */
  private static final class InstanceHolder {
    static final AWSDeviceManagementScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AWSDeviceManagementScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
