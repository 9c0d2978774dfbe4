/*
 * Exposes the key string from KeyModule.provide() to Dagger as a Factory<String>, through one
 * shared factory instance.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResetPasswordByEmailCodePageModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ResetPasswordByEmailCodePageModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides throws if KeyModule.provide() yields null, so a null key never enters
   * the set.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ResetPasswordByEmailCodePageModel_HiltModules.KeyModule.provide());
  }

  /**
   * The instance is created the first time create() touches this class, not when the outer class
   * loads.
   */
  private static final class InstanceHolder {
    private static final ResetPasswordByEmailCodePageModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ResetPasswordByEmailCodePageModel_HiltModules_KeyModule_ProvideFactory();
  }
}
