/*
 * Supplies the Boolean map value from ThemeListItemViewModel_HiltModules.KeyModule. create always
 * hands back one shared instance, and get boxes the true returned by provide.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

import dagger.internal.Factory;

public final class ThemeListItemViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ThemeListItemViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ThemeListItemViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized only when create first reads INSTANCE, and the JVM runs that
   * initialization once.
   */
  private static final class InstanceHolder {
    static final ThemeListItemViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ThemeListItemViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
