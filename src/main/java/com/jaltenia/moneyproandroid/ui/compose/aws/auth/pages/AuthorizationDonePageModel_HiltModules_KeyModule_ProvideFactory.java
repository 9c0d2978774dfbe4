/*
 * Factory for the boolean key-map entry of AuthorizationDonePageModel. get and provide both return
 * KeyModule.provide's true, and create hands out a single instance kept in InstanceHolder.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages;

import dagger.internal.Factory;

public final class AuthorizationDonePageModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AuthorizationDonePageModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AuthorizationDonePageModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built on first access of InstanceHolder, not when this class loads.
     */
    static final AuthorizationDonePageModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthorizationDonePageModel_HiltModules_KeyModule_ProvideFactory();
  }
}
