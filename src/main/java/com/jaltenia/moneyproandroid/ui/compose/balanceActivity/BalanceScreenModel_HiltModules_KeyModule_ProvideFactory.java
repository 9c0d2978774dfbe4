/*
 * Dagger factory for the boolean key entry: get and provide both return KeyModule.provide(), which
 * is always true.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceActivity;

import dagger.internal.Factory;

public final class BalanceScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  /**
   * Boxes the primitive result into a Boolean to meet the Factory<Boolean> contract.
   */
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns one shared instance. The holder class delays creating it until create is first called,
   * and JVM class initialization ensures it is created only once.
   */
  public static BalanceScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BalanceScreenModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final BalanceScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BalanceScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
