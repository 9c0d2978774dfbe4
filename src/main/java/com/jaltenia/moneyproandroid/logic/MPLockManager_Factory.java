/*
 * Builds an MPLockManager from providers of an ILogger, an IBillingInfoProvider, an
 * IPurchaseChecker and an IEventProvider. The constructor and create only keep the providers. get
 * resolves them and hands the values to newInstance, which calls the MPLockManager constructor in
 * the order logger, billing info, purchase checker, event provider.
 */
package com.jaltenia.moneyproandroid.logic;

import com.jaltenia.moneyproandroid.datamanager.billing.IBillingInfoProvider;
import com.jaltenia.moneyproandroid.datamanager.billing.IPurchaseChecker;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MPLockManager_Factory implements Factory<MPLockManager> {
  private final Provider<ILogger> loggerProvider;

  /**
   * billingInfoProvider and eventProvider are Providers of these provider interfaces, resolved in
   * get, not the interfaces themselves.
   */
  private final Provider<IBillingInfoProvider> billingInfoProvider;

  private final Provider<IPurchaseChecker> purchaseCheckerProvider;

  private final Provider<IEventProvider> eventProvider;

  public MPLockManager_Factory(Provider<ILogger> loggerProvider,
      Provider<IBillingInfoProvider> billingInfoProvider,
      Provider<IPurchaseChecker> purchaseCheckerProvider, Provider<IEventProvider> eventProvider) {
    this.loggerProvider = loggerProvider;
    this.billingInfoProvider = billingInfoProvider;
    this.purchaseCheckerProvider = purchaseCheckerProvider;
    this.eventProvider = eventProvider;
  }

  @Override
  public MPLockManager get() {
    // Each call returns a new MPLockManager, since nothing here caches the result.
    return newInstance(loggerProvider.get(), billingInfoProvider.get(), purchaseCheckerProvider.get(), eventProvider.get());
  }

  public static MPLockManager_Factory create(Provider<ILogger> loggerProvider,
      Provider<IBillingInfoProvider> billingInfoProvider,
      Provider<IPurchaseChecker> purchaseCheckerProvider, Provider<IEventProvider> eventProvider) {
    return new MPLockManager_Factory(loggerProvider, billingInfoProvider, purchaseCheckerProvider, eventProvider);
  }

  public static MPLockManager newInstance(ILogger logger, IBillingInfoProvider billingInfoProvider,
      IPurchaseChecker purchaseChecker, IEventProvider eventProvider) {
    return new MPLockManager(logger, billingInfoProvider, purchaseChecker, eventProvider);
  }
}
