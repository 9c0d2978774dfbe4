/*
 * Adapts AccountListScreenModel_Factory to the AccountListScreenModel.Factory interface, so
 * callers pass only providerId and providerName while the delegate supplies the injected
 * dependencies. Both static methods wrap one new adapter in an InstanceFactory and differ only in
 * the Provider type they return.
 */
package com.jaltenia.moneyproandroid.ui.compose.ob.accountListActivity;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class AccountListScreenModel_Factory_Impl implements AccountListScreenModel.Factory {
  private final AccountListScreenModel_Factory delegateFactory;

  AccountListScreenModel_Factory_Impl(AccountListScreenModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AccountListScreenModel create(String providerId, String providerName) {
    // A straight pass-through; each call yields a new model.
    return delegateFactory.get(providerId, providerName);
  }

  public static Provider<AccountListScreenModel.Factory> create(
      AccountListScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new AccountListScreenModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<AccountListScreenModel.Factory> createFactoryProvider(
      AccountListScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new AccountListScreenModel_Factory_Impl(delegateFactory));
  }
}
