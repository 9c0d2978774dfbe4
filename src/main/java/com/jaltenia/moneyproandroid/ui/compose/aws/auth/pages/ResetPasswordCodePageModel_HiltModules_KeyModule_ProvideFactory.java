/*
 * Hands the ResetPasswordCodePageModel key string to Dagger as a Factory<String>, through one
 * lazily created shared factory.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResetPasswordCodePageModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ResetPasswordCodePageModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws rather than returning null when KeyModule.provide() gives null, keeping null out of the
   * key set.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ResetPasswordCodePageModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ResetPasswordCodePageModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ResetPasswordCodePageModel_HiltModules_KeyModule_ProvideFactory();
  }
}
