/*
 * Dagger factory for KeyModule's entry: provide() returns KeyModule's constant true, get() returns
 * it boxed, and create() always hands back the same instance.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PeriodicityMenuModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PeriodicityMenuModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PeriodicityMenuModel_HiltModules.KeyModule.provide();
  }

  // Loaded only on the first create() call, so the JVM builds INSTANCE once, lazily and
  // thread-safely.
  private static final class InstanceHolder {
    static final PeriodicityMenuModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PeriodicityMenuModel_HiltModules_KeyModule_ProvideFactory();
  }
}
