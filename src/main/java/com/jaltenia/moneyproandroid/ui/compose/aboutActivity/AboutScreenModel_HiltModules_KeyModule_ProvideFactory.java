/*
 * Supplies KeyModule's true marker as a Dagger Factory of Boolean. create always returns one
 * shared instance, built on first access through the InstanceHolder idiom. get and provide both
 * just return KeyModule's true.
 */
package com.jaltenia.moneyproandroid.ui.compose.aboutActivity;

import dagger.internal.Factory;

public final class AboutScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AboutScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AboutScreenModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AboutScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AboutScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
