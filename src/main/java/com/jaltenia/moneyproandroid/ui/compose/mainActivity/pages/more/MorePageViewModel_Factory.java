/*
 * Builds MorePageViewModel instances for Dagger by keeping one Provider for each constructor
 * dependency and resolving them only when get is called. create passes the eight providers to the
 * private constructor. get then pulls one value from each provider, in constructor-parameter
 * order, and passes them to newInstance, which calls the view model constructor directly. Each get
 * call asks every provider again, so whether two view models share a dependency is decided by the
 * providers passed in, not by this class.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.billing.IBillingCountryProvider;
import com.jaltenia.moneyproandroid.datamanager.billing.IBillingInfoProvider;
import com.jaltenia.moneyproandroid.datamanager.billing.IBillingStoreInfoProvider;
import com.jaltenia.moneyproandroid.datamanager.billing.IPurchaseChecker;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.auth.IAWSSignInInfoProvider;

public final class MorePageViewModel_Factory implements Factory<MorePageViewModel> {
  /**
   * Providers are stored instead of values, so nothing is resolved until get runs. The eight
   * fields match the view model constructor's parameters one to one.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IEventProvider> eventProvider;

  private final Provider<IAWSSignInInfoProvider> awsCurrentAccountProvider;

  private final Provider<IBillingCountryProvider> billingCountryProvider;

  private final Provider<IBillingStoreInfoProvider> billingStoreInfoProvider;

  private final Provider<IPurchaseChecker> purchaseCheckerProvider;

  private final Provider<IBillingInfoProvider> billingInfoProvider;

  /**
   * Private, so instances are obtained only through create.
   */
  private MorePageViewModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IEventProvider> eventProvider,
      Provider<IAWSSignInInfoProvider> awsCurrentAccountProvider,
      Provider<IBillingCountryProvider> billingCountryProvider,
      Provider<IBillingStoreInfoProvider> billingStoreInfoProvider,
      Provider<IPurchaseChecker> purchaseCheckerProvider,
      Provider<IBillingInfoProvider> billingInfoProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.eventProvider = eventProvider;
    this.awsCurrentAccountProvider = awsCurrentAccountProvider;
    this.billingCountryProvider = billingCountryProvider;
    this.billingStoreInfoProvider = billingStoreInfoProvider;
    this.purchaseCheckerProvider = purchaseCheckerProvider;
    this.billingInfoProvider = billingInfoProvider;
  }

  @Override
  public MorePageViewModel get() {
    // Providers are called left to right. If one throws, the exception propagates and no view
    // model is built.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), eventProvider.get(), awsCurrentAccountProvider.get(), billingCountryProvider.get(), billingStoreInfoProvider.get(), purchaseCheckerProvider.get(), billingInfoProvider.get());
  }

  /**
   * Static entry point for obtaining the factory. Providers are not null-checked here, so a null
   * provider fails only when get dereferences it.
   */
  public static MorePageViewModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IEventProvider> eventProvider,
      Provider<IAWSSignInInfoProvider> awsCurrentAccountProvider,
      Provider<IBillingCountryProvider> billingCountryProvider,
      Provider<IBillingStoreInfoProvider> billingStoreInfoProvider,
      Provider<IPurchaseChecker> purchaseCheckerProvider,
      Provider<IBillingInfoProvider> billingInfoProvider) {
    return new MorePageViewModel_Factory(applicationContextProvider, loggerProvider, eventProvider, awsCurrentAccountProvider, billingCountryProvider, billingStoreInfoProvider, purchaseCheckerProvider, billingInfoProvider);
  }

  /**
   * Lets a caller that already holds resolved dependencies build the view model without providers.
   * get delegates here, so both paths share one construction call.
   */
  public static MorePageViewModel newInstance(Context applicationContext, ILogger logger,
      IEventProvider eventProvider, IAWSSignInInfoProvider awsCurrentAccountProvider,
      IBillingCountryProvider billingCountryProvider,
      IBillingStoreInfoProvider billingStoreInfoProvider, IPurchaseChecker purchaseChecker,
      IBillingInfoProvider billingInfoProvider) {
    return new MorePageViewModel(applicationContext, logger, eventProvider, awsCurrentAccountProvider, billingCountryProvider, billingStoreInfoProvider, purchaseChecker, billingInfoProvider);
  }
}
