/*
 * Supplies KeyModule's constant true to Dagger through a single shared factory.
 */
package com.jaltenia.moneyproandroid.ui.compose.connectActivity;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ConnectScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  // Boxes the result of provide. Every call gives Boolean true.
  @Override
  public Boolean get() {
    return provide();
  }

  // Always the same instance, built lazily by the holder class.
  public static ConnectScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Delegates to KeyModule so the value is defined in one place.
  public static boolean provide() {
    return ConnectScreenModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ConnectScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConnectScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
