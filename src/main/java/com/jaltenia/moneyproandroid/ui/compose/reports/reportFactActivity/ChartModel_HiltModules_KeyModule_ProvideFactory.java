/*
 * Supplies KeyModule's map value. get always returns true through KeyModule.provide, and create
 * always returns the one shared instance kept in the holder class.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity;

import dagger.internal.Factory;

public final class ChartModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChartModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChartModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM creates INSTANCE when the holder is first accessed, which happens the first time
   * create is called.
   */
  private static final class InstanceHolder {
    static final ChartModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChartModel_HiltModules_KeyModule_ProvideFactory();
  }
}
