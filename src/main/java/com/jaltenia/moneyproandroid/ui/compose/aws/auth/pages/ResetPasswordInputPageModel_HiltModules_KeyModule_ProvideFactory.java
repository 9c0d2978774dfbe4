/*
 * Supplies the ResetPasswordInputPageModel key string to Dagger as a Factory<String>, using a
 * single lazily built factory.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResetPasswordInputPageModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ResetPasswordInputPageModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from KeyModule.provide() causes an exception here instead of a null entry in the key
    // set.
    return Preconditions.checkNotNullFromProvides(ResetPasswordInputPageModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ResetPasswordInputPageModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ResetPasswordInputPageModel_HiltModules_KeyModule_ProvideFactory();
  }
}
