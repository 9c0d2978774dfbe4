/*
 * Dagger factory for the true map value declared in KeyModule; get() boxes what provide() returns,
 * and provide() delegates to KeyModule.provide().
 */
package com.jaltenia.moneyproandroid.ui.compose.payeeActivity;

import dagger.internal.Factory;

public final class PayeeScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PayeeScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PayeeScreenModel_HiltModules.KeyModule.provide();
  }

  /**
   * A holder class gives one lazily created factory, which every create() call shares; it can be
   * shared because the factory keeps no state.
   */
  private static final class InstanceHolder {
    static final PayeeScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PayeeScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
