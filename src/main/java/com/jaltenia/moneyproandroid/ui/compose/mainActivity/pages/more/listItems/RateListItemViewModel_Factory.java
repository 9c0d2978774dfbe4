/*
 * Builds RateListItemViewModel for Dagger from one IBillingStoreInfoProvider provider. create
 * stores the provider, and each get resolves it and passes the result to newInstance, which calls
 * the constructor.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

import com.jaltenia.moneyproandroid.datamanager.billing.IBillingStoreInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RateListItemViewModel_Factory implements Factory<RateListItemViewModel> {
  private final Provider<IBillingStoreInfoProvider> billingStoreInfoProvider;

  /**
   * Private, so the only way in is create, and the provider is kept unresolved until get.
   */
  private RateListItemViewModel_Factory(
      Provider<IBillingStoreInfoProvider> billingStoreInfoProvider) {
    this.billingStoreInfoProvider = billingStoreInfoProvider;
  }

  @Override
  public RateListItemViewModel get() {
    // Each call resolves the provider again and constructs a new view model around the result.
    return newInstance(billingStoreInfoProvider.get());
  }

  public static RateListItemViewModel_Factory create(
      Provider<IBillingStoreInfoProvider> billingStoreInfoProvider) {
    return new RateListItemViewModel_Factory(billingStoreInfoProvider);
  }

  /**
   * Accepts an already resolved dependency, so the view model can be built without a provider.
   */
  public static RateListItemViewModel newInstance(
      IBillingStoreInfoProvider billingStoreInfoProvider) {
    return new RateListItemViewModel(billingStoreInfoProvider);
  }
}
