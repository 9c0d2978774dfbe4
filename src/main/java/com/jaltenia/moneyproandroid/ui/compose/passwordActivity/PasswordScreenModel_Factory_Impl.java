/*
 * Adapts PasswordScreenModel_Factory to the PasswordScreenModel.Factory interface. A caller
 * holding the interface passes the per-screen values, and the delegate adds the injected
 * dependencies.
 */
package com.jaltenia.moneyproandroid.ui.compose.passwordActivity;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class PasswordScreenModel_Factory_Impl implements PasswordScreenModel.Factory {
  private final PasswordScreenModel_Factory delegateFactory;

  PasswordScreenModel_Factory_Impl(PasswordScreenModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PasswordScreenModel create(String name, PasswordActivity.Mode mode, PasswordActivity.Action action, boolean isOBMerge,
      String insId) {
    // The five values are forwarded in the same order. Swapping name and insId would still
    // compile.
    return delegateFactory.get(name, mode, action, isOBMerge, insId);
  }

  /**
   * Both static methods wrap one new adapter in an InstanceFactory, whose get returns that same
   * adapter every time.
   */
  public static Provider<PasswordScreenModel.Factory> create(
      PasswordScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new PasswordScreenModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<PasswordScreenModel.Factory> createFactoryProvider(
      PasswordScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new PasswordScreenModel_Factory_Impl(delegateFactory));
  }
}
