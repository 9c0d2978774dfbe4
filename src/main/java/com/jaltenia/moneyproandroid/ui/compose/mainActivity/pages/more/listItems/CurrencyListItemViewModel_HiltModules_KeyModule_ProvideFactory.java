/*
 * Wraps KeyModule's true flag in a Dagger Boolean Factory. A single shared instance is returned
 * from create and created lazily through a holder class.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

import dagger.internal.Factory;

public final class CurrencyListItemViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CurrencyListItemViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CurrencyListItemViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class loading of this holder happens on the first create call, so INSTANCE is built once,
   * without locks.
   */
  private static final class InstanceHolder {
    static final CurrencyListItemViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CurrencyListItemViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
