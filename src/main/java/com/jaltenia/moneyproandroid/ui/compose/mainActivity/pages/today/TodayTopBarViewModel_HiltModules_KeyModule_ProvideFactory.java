/*
 * Dagger factory for the top bar KeyModule entry. get and provide both forward to
 * KeyModule.provide. create returns a single shared instance from a holder class, which is
 * initialized on first use.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today;

import dagger.internal.Factory;

public final class TodayTopBarViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TodayTopBarViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TodayTopBarViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final TodayTopBarViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TodayTopBarViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
