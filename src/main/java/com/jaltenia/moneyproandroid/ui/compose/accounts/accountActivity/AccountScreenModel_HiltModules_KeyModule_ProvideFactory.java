/*
 * Exposes KeyModule's true marker for AccountScreenModel as a Dagger Factory of Boolean. create
 * always returns the single instance held by InstanceHolder, which the JVM builds on first access.
 * get and provide both return true.
 */
package com.jaltenia.moneyproandroid.ui.compose.accounts.accountActivity;

import dagger.internal.Factory;

public final class AccountScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AccountScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AccountScreenModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AccountScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
