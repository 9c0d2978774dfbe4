/*
 * Supplies KeyModule's true flag to Dagger. create always returns one shared instance, and both
 * get and provide delegate to KeyModule.provide.
 */
package com.jaltenia.moneyproandroid.ui.glance.iconWidget.inputTransactionActivity;

import dagger.internal.Factory;

public final class InputTransactionModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InputTransactionModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InputTransactionModel_HiltModules.KeyModule.provide();
  }

  /**
   * The single instance is created only when create first touches this holder, through the JVM's
   * class initialization, which runs once.
   */
  private static final class InstanceHolder {
    static final InputTransactionModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InputTransactionModel_HiltModules_KeyModule_ProvideFactory();
  }
}
