/*
 * Supplies KeyModule's boolean map entry as a Factory<Boolean>: get boxes the result of provide,
 * which forwards to KeyModule.provide and so is true.
 */
package com.jaltenia.moneyproandroid.ui.compose.currencyListActivity;

import dagger.internal.Factory;

public final class CurrencyListScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CurrencyListScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CurrencyListScreenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class puts off creating the single shared instance until create first touches it,
   * and JVM class initialization makes that creation happen once.
   */
  private static final class InstanceHolder {
    static final CurrencyListScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CurrencyListScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
