/*
 * Exposes KeyModule's true value for ReportFactScreenModel as a Dagger factory. create() always
 * returns the same holder-initialized instance, and both get() and provide() delegate to
 * KeyModule.provide().
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity;

import dagger.internal.Factory;

public final class ReportFactScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReportFactScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReportFactScreenModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ReportFactScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReportFactScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
