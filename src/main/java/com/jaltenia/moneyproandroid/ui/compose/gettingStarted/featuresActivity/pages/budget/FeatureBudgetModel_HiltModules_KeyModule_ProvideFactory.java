/*
 * Supplies the KeyModule map value for FeatureBudgetModel: get and provide both delegate to
 * KeyModule.provide, which returns true.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.budget;

import dagger.internal.Factory;

public final class FeatureBudgetModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FeatureBudgetModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so a single instance is shared. The JVM initialises the holder
    // class once, on first use, safely across threads.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FeatureBudgetModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FeatureBudgetModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FeatureBudgetModel_HiltModules_KeyModule_ProvideFactory();
  }
}
