/*
 * Serves the true value of EmailRegistrationCodePageModel's key entry. get boxes the result of
 * provide, provide delegates to KeyModule, and create always returns the one InstanceHolder
 * instance.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages;

import dagger.internal.Factory;

public final class EmailRegistrationCodePageModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EmailRegistrationCodePageModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EmailRegistrationCodePageModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created once, when InstanceHolder is first initialized.
     */
    static final EmailRegistrationCodePageModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EmailRegistrationCodePageModel_HiltModules_KeyModule_ProvideFactory();
  }
}
