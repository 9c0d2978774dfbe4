/*
 * Supplies the Boolean map entry for CurrencyListScreenModel through one stateless factory. Every
 * get call returns KeyModule.provide, which is true.
 */
package com.jaltenia.moneyproandroid.ui.compose.currencyListActivity;

import dagger.internal.Factory;

public final class CurrencyListScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Every call returns the same shared instance, which works because the factory keeps no state.
   */
  public static CurrencyListScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CurrencyListScreenModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized only when create first reads INSTANCE, and the JVM runs that
   * initialization once.
   */
  private static final class InstanceHolder {
    static final CurrencyListScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CurrencyListScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
