/*
 * Supplies KeyModule's Boolean map entry. get and provide both hand off to KeyModule.provide. The
 * factory has no state, so create returns one shared instance.
 */
package com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureBalanceActivity;

import dagger.internal.Factory;

public final class ConfigureBalanceModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConfigureBalanceModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized only on first use, which creates the single instance lazily
    // and thread-safely.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConfigureBalanceModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ConfigureBalanceModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConfigureBalanceModel_HiltModules_KeyModule_ProvideFactory();
  }
}
