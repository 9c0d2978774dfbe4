/*
 * Supplies the true value that KeyModule contributes for AssetsLiabilitiesChartModel by delegating
 * to KeyModule.provide(). create() returns one shared instance kept in a nested holder class,
 * which the JVM initializes once, on first access.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportAssetsLiabilitiesActivity.chart;

import dagger.internal.Factory;

public final class AssetsLiabilitiesChartModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AssetsLiabilitiesChartModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory has no state, so this one instance serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AssetsLiabilitiesChartModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AssetsLiabilitiesChartModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AssetsLiabilitiesChartModel_HiltModules_KeyModule_ProvideFactory();
  }
}
