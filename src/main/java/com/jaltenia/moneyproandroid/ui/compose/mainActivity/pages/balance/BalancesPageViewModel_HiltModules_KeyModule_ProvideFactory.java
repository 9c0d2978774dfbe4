/*
 * Supplies KeyModule's Boolean entry through one shared factory; get() and provide() both return
 * KeyModule.provide(), which is always true.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance;

import dagger.internal.Factory;

public final class BalancesPageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BalancesPageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BalancesPageViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class creates this instance the first time create() is called.
     */
    static final BalancesPageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BalancesPageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
