/*
 * Supplies the true flag from KeyModule.provide() as a Dagger Factory; create() returns one shared
 * instance, which the holder class builds when first touched, and get() boxes the boolean.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportAssetsLiabilitiesActivity;

import dagger.internal.Factory;

public final class ReportAssetsLiabilitiesScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReportAssetsLiabilitiesScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReportAssetsLiabilitiesScreenModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM initialises INSTANCE once, on first access, without explicit locking.
   */
  private static final class InstanceHolder {
    static final ReportAssetsLiabilitiesScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReportAssetsLiabilitiesScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
