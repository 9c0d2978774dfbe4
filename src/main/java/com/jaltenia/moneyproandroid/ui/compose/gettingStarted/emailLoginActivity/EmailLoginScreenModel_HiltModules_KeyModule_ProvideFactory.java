/*
 * Supplies the KeyModule map value for EmailLoginScreenModel as a Factory<Boolean>. get boxes the
 * result of KeyModule.provide, which is always true.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity;

import dagger.internal.Factory;

public final class EmailLoginScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EmailLoginScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EmailLoginScreenModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays creating the single shared instance until create first reads it. Class
   * initialization guarantees that creation happens once.
   */
  private static final class InstanceHolder {
    static final EmailLoginScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EmailLoginScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
