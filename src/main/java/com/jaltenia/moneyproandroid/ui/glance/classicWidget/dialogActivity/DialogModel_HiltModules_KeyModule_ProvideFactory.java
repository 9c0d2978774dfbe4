/*
 * Supplies the boolean KeyModule entry to Dagger. create returns one shared instance from a holder
 * class that is loaded lazily, and get delegates to KeyModule.provide, so it always yields true.
 */
package com.jaltenia.moneyproandroid.ui.glance.classicWidget.dialogActivity;

import dagger.internal.Factory;

public final class DialogModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DialogModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DialogModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final DialogModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DialogModel_HiltModules_KeyModule_ProvideFactory();
  }
}
