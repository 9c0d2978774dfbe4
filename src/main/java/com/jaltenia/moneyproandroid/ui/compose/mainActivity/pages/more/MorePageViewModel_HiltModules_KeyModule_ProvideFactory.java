/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean. The factory is served from a single
 * shared instance that is created lazily.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more;

import dagger.internal.Factory;

public final class MorePageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MorePageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MorePageViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder-class idiom: the JVM initialises INSTANCE on the first call to create, with no explicit
   * locking.
   */
  private static final class InstanceHolder {
    static final MorePageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MorePageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
