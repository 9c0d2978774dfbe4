/*
 * Supplies the KeyModule map value for VideoScreenModel. get and provide both delegate to
 * KeyModule.provide, so the result is always true.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted;

import dagger.internal.Factory;

public final class VideoScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VideoScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VideoScreenModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: the single shared factory is created when create first touches it.
   */
  private static final class InstanceHolder {
    static final VideoScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VideoScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
