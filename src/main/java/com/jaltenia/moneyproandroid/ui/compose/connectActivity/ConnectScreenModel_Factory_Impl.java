/*
 * Adapts ConnectScreenModel_Factory to the ConnectScreenModel.Factory interface, so code that
 * depends on that interface can create models. Each create call forwards its three runtime
 * arguments to the delegate's get. The static methods wrap a new adapter in an InstanceFactory, so
 * the resulting provider hands back that same adapter on every get.
 */
package com.jaltenia.moneyproandroid.ui.compose.connectActivity;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ConnectScreenModel_Factory_Impl implements ConnectScreenModel.Factory {
  // The single delegate that does all the work. This class keeps no other state.
  private final ConnectScreenModel_Factory delegateFactory;

  ConnectScreenModel_Factory_Impl(ConnectScreenModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  // Holds no caching, so each call yields a new model built by the delegate.
  @Override
  public ConnectScreenModel create(String bankFIId, boolean isBibBankTransaction,
      boolean isMigrateBankingConnection) {
    return delegateFactory.get(bankFIId, isBibBankTransaction, isMigrateBankingConnection);
  }

  // Returns the provider typed as javax.inject.Provider. Each call to this method builds a new
  // adapter around the delegate.
  public static Provider<ConnectScreenModel.Factory> create(
      ConnectScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new ConnectScreenModel_Factory_Impl(delegateFactory));
  }

  // Same result as the other create, but typed as Dagger's internal Provider for callers that need
  // that type.
  public static dagger.internal.Provider<ConnectScreenModel.Factory> createFactoryProvider(
      ConnectScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new ConnectScreenModel_Factory_Impl(delegateFactory));
  }
}
