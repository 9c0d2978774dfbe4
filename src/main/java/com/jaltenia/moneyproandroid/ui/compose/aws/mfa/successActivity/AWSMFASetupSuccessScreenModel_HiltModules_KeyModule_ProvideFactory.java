/*
 * Supplies KeyModule's constant true as a Dagger Factory; get boxes the result of provide, which
 * delegates to KeyModule.provide.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.successActivity;

import dagger.internal.Factory;

public final class AWSMFASetupSuccessScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns one shared instance, since the factory holds no state.
   */
  public static AWSMFASetupSuccessScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AWSMFASetupSuccessScreenModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM loads this holder class, and so creates the instance, only on the first create call.
   */
  private static final class InstanceHolder {
    static final AWSMFASetupSuccessScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AWSMFASetupSuccessScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
