/*
 * Supplies the boxed value true for ShareProfileScreenModel's KeyModule entry through a single
 * shared instance.
 */
package com.jaltenia.moneyproandroid.ui.compose.sharing.shareProfileActivity;

import dagger.internal.Factory;

public final class ShareProfileScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ShareProfileScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ShareProfileScreenModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built when create first touches this class, and JVM class
   * initialization makes that happen exactly once.
   */
  private static final class InstanceHolder {
    static final ShareProfileScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShareProfileScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
