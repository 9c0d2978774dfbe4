/*
 * Supplies the KeyModule map value for GDPRDataListScreenModel. get and provide both delegate to
 * KeyModule.provide, so the result is always true.
 */
package com.jaltenia.moneyproandroid.ui.compose.gdpr.dataListActivity;

import dagger.internal.Factory;

public final class GDPRDataListScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GDPRDataListScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GDPRDataListScreenModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: the single shared factory is created when create first touches it.
   */
  private static final class InstanceHolder {
    static final GDPRDataListScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GDPRDataListScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
