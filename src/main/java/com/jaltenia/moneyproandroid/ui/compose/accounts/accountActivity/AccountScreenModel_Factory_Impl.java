/*
 * Adapts AccountScreenModel_Factory to the AccountScreenModel.Factory interface, so code can
 * request a model with just an account ID and a title. create(int, String) forwards both values to
 * the delegate's get. The static create and createFactoryProvider each wrap one new adapter in an
 * InstanceFactory, a provider that returns that same adapter every time. They differ only in the
 * Provider type they return.
 */
package com.jaltenia.moneyproandroid.ui.compose.accounts.accountActivity;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class AccountScreenModel_Factory_Impl implements AccountScreenModel.Factory {
  private final AccountScreenModel_Factory delegateFactory;

  AccountScreenModel_Factory_Impl(AccountScreenModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AccountScreenModel create(int accountID, String title) {
    return delegateFactory.get(accountID, title);
  }

  public static Provider<AccountScreenModel.Factory> create(AccountScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new AccountScreenModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<AccountScreenModel.Factory> createFactoryProvider(AccountScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new AccountScreenModel_Factory_Impl(delegateFactory));
  }
}
