/*
 * Exposes the constant true from KeyModule.provide as a Dagger factory, and one stateless instance
 * serves every caller.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.chart;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class FactChartModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FactChartModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same instance on every call. InstanceHolder is loaded on first use, so class
    // initialization creates that instance lazily and once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FactChartModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FactChartModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FactChartModel_HiltModules_KeyModule_ProvideFactory();
  }
}
