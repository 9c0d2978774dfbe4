/*
 * Exposes KeyModule's value true as a Boolean factory. get boxes the result of provide, which
 * delegates to KeyModule.provide.
 */
package com.jaltenia.moneyproandroid.ui.compose.categoryPickerActivity;

import dagger.internal.Factory;

public final class CategoryPickerScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CategoryPickerScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CategoryPickerScreenModel_HiltModules.KeyModule.provide();
  }

  /**
   * Only create touches this holder, so the single instance is built on the first create call and
   * shared by every later one.
   */
  private static final class InstanceHolder {
    static final CategoryPickerScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CategoryPickerScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
