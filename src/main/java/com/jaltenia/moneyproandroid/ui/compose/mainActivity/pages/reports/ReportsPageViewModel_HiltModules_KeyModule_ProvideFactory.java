/*
 * Supplies the Boolean map value from ReportsPageViewModel_HiltModules.KeyModule. create always
 * hands back one shared instance, and get boxes the true returned by provide.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.reports;

import dagger.internal.Factory;

public final class ReportsPageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReportsPageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReportsPageViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized only when create first reads INSTANCE, and the JVM runs that
   * initialization once.
   */
  private static final class InstanceHolder {
    static final ReportsPageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReportsPageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
