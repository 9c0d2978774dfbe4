/*
 * Supplies KeyModule's constant true as a Dagger Factory<Boolean>; create() returns one shared
 * instance, held in a nested class the JVM initializes on first use.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity;

import dagger.internal.Factory;

public final class TransactionScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxing yields Boolean.TRUE on every call.
    return provide();
  }

  public static TransactionScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TransactionScreenModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final TransactionScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TransactionScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
