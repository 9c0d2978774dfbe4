/*
 * Supplies the KeyModule map value for FeaturesScreenModel as a Factory<Boolean>. get boxes the
 * result of KeyModule.provide, which is always true.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity;

import dagger.internal.Factory;

public final class FeaturesScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FeaturesScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FeaturesScreenModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays creating the single shared instance until create first reads it, and
   * class initialization makes that happen once.
   */
  private static final class InstanceHolder {
    static final FeaturesScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FeaturesScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
