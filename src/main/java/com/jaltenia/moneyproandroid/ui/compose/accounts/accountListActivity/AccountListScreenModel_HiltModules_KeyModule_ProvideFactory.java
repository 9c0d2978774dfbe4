/*
 * Supplies KeyModule's true flag to Dagger as a Boolean factory, with get() delegating through
 * provide() to KeyModule.provide().
 */
package com.jaltenia.moneyproandroid.ui.compose.accounts.accountListActivity;

import dagger.internal.Factory;

@SuppressWarnings("KotlinInternal")
public final class AccountListScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AccountListScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AccountListScreenModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built when create() first reads it, under JVM class-initialization rules, and is
   * then shared by every caller.
   */
  private static final class InstanceHolder {
    static final AccountListScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountListScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
