/*
 * Adapts AccountListScreenModel_Factory to the AccountListScreenModel.Factory interface, so a
 * caller holding the interface gets a screen model built from the delegate's injected dependencies
 * plus the boolean it passes.
 */
package com.jaltenia.moneyproandroid.ui.compose.accounts.accountListActivity;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class AccountListScreenModel_Factory_Impl implements AccountListScreenModel.Factory {
  private final AccountListScreenModel_Factory delegateFactory;

  AccountListScreenModel_Factory_Impl(AccountListScreenModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AccountListScreenModel create(boolean OBmode) {
    // OBmode is passed to the delegate unchanged, and a new model is returned per call.
    return delegateFactory.get(OBmode);
  }

  /**
   * Both static methods wrap one new adapter in an InstanceFactory, whose get returns that same
   * adapter every time.
   */
  public static Provider<AccountListScreenModel.Factory> create(
      AccountListScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new AccountListScreenModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<AccountListScreenModel.Factory> createFactoryProvider(
      AccountListScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new AccountListScreenModel_Factory_Impl(delegateFactory));
  }
}
