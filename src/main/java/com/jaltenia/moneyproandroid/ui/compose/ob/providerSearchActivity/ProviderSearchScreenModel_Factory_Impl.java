/*
 * Adapts ProviderSearchScreenModel_Factory to the ProviderSearchScreenModel.Factory interface,
 * forwarding the country, the three provider-kind flags and the default provider source to the
 * delegate, which builds each model. The static methods wrap one adapter in an InstanceFactory.
 */
package com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import onlineBanking.objects.MPOBProvider;

public final class ProviderSearchScreenModel_Factory_Impl implements ProviderSearchScreenModel.Factory {
  private final ProviderSearchScreenModel_Factory delegateFactory;

  ProviderSearchScreenModel_Factory_Impl(ProviderSearchScreenModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ProviderSearchScreenModel create(String country, boolean allProviders,
      boolean interactiveProviders, boolean nonInteractiveProviders, MPOBProvider.Source defaultProvider) {
    // The delegate takes interactiveProviders first and country second. If either signature is
    // reordered, the three booleans could swap silently without a compile error.
    return delegateFactory.get(interactiveProviders, country, allProviders, nonInteractiveProviders, defaultProvider);
  }

  public static Provider<ProviderSearchScreenModel.Factory> create(
      ProviderSearchScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new ProviderSearchScreenModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<ProviderSearchScreenModel.Factory> createFactoryProvider(
      ProviderSearchScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new ProviderSearchScreenModel_Factory_Impl(delegateFactory));
  }
}
