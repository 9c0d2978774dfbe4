/*
 * Exposes KeyModule's true flag as a Factory, and every get delegates to the static provide.
 */
package com.jaltenia.moneyproandroid.ui.compose.calendarActivity;

import dagger.internal.Factory;

public final class CalendarScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns one shared instance, since the factory holds no state. The instance is created when
   * InstanceHolder is first loaded.
   */
  public static CalendarScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CalendarScreenModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CalendarScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CalendarScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
