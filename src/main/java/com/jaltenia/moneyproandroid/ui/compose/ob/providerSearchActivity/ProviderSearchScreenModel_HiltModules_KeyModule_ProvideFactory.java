/*
 * Supplies KeyModule's constant true as a Dagger Factory<Boolean>. The create method returns one
 * shared instance, and get boxes the result of provide.
 */
package com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity;

import dagger.internal.Factory;

public final class ProviderSearchScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProviderSearchScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProviderSearchScreenModel_HiltModules.KeyModule.provide();
  }

  /**
   * Under JVM class-initialization rules, this holder is initialized on first access, so the
   * singleton is created lazily and thread-safely.
   */
  private static final class InstanceHolder {
    static final ProviderSearchScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProviderSearchScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
