/*
 * Provides the constant true from KeyModule.provide, both through get and statically.
 */
package com.jaltenia.moneyproandroid.ui.compose.views;

import dagger.internal.Factory;

public final class CategoryTableModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CategoryTableModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CategoryTableModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers creating the single shared instance until create first reads INSTANCE.
   */
  private static final class InstanceHolder {
    static final CategoryTableModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CategoryTableModel_HiltModules_KeyModule_ProvideFactory();
  }
}
