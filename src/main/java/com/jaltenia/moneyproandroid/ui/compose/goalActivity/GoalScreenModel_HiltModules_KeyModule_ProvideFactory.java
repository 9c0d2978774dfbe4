/*
 * Supplies the Boolean for KeyModule's map entry by delegating to KeyModule.provide, which returns
 * true. create always returns one shared instance. That instance lives in a nested holder class,
 * so it is built on first use.
 */
package com.jaltenia.moneyproandroid.ui.compose.goalActivity;

import dagger.internal.Factory;

public final class GoalScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GoalScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GoalScreenModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final GoalScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GoalScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
