/*
 * Dagger factory that builds AWSProfilePresenterFactory from fourteen dependencies, each held as a
 * Provider. Wiring code calls create once with the providers. Each later get call resolves every
 * provider and passes the results to newInstance, which calls the constructor. newInstance is
 * public and static, so a caller that already holds the instances can skip the providers.
 */
package com.jaltenia.moneyproandroid.hilt.mvp;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.alerts.IAlertBadgeManager;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.billing.IBillingInfoProvider;
import com.jaltenia.moneyproandroid.datamanager.billing.IPurchaseChecker;
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductIdManager;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import onlineBanking.logic.MPOnlineBankingLogic;

import sync.logic.MPSyncLogic;
import sync.logic.MPSyncPurchaseManager;
import sync.logic.auth.IAWSSignInInfoProvider;

/**
 * Silences unchecked, raw-type and Kotlin-internal warnings for this class only.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AWSProfilePresenterFactory_Factory implements Factory<AWSProfilePresenterFactory> {
  // Each field keeps a Provider rather than a resolved value, so no dependency is fetched until
  // get runs.
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  // Despite its name, this field is a Provider of IEventProvider; get passes eventProvider.get(),
  // the resolved instance, to newInstance.
  private final Provider<IEventProvider> eventProvider;

  private final Provider<IMPObserverConnector> connectorProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  private final Provider<IAlertBadgeManager> alertBadgeManagerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  // Feeds the awsCurrentAccount parameter; the field name differs from its type,
  // IAWSSignInInfoProvider.
  private final Provider<IAWSSignInInfoProvider> awsCurrentAccountProvider;

  private final Provider<MPSyncPurchaseManager> syncPurchaseManagerProvider;

  private final Provider<MPOnlineBankingLogic> bankingLogicProvider;

  private final Provider<IBillingInfoProvider> billingInfoProvider;

  private final Provider<IPurchaseChecker> purchaseCheckerProvider;

  private final Provider<MPProductIdManager> productIdManagerProvider;

  // Private, so instances come only from create. The constructor stores the providers and calls
  // none of them.
  private AWSProfilePresenterFactory_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IEventProvider> eventProvider,
      Provider<IMPObserverConnector> connectorProvider, Provider<MPIconManager> iconManagerProvider,
      Provider<IAlertBadgeManager> alertBadgeManagerProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsCurrentAccountProvider,
      Provider<MPSyncPurchaseManager> syncPurchaseManagerProvider,
      Provider<MPOnlineBankingLogic> bankingLogicProvider,
      Provider<IBillingInfoProvider> billingInfoProvider,
      Provider<IPurchaseChecker> purchaseCheckerProvider,
      Provider<MPProductIdManager> productIdManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.eventProvider = eventProvider;
    this.connectorProvider = connectorProvider;
    this.iconManagerProvider = iconManagerProvider;
    this.alertBadgeManagerProvider = alertBadgeManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.syncLogicProvider = syncLogicProvider;
    this.awsCurrentAccountProvider = awsCurrentAccountProvider;
    this.syncPurchaseManagerProvider = syncPurchaseManagerProvider;
    this.bankingLogicProvider = bankingLogicProvider;
    this.billingInfoProvider = billingInfoProvider;
    this.purchaseCheckerProvider = purchaseCheckerProvider;
    this.productIdManagerProvider = productIdManagerProvider;
  }

  @Override
  public AWSProfilePresenterFactory get() {
    // Resolves all fourteen providers on every call and returns a new AWSProfilePresenterFactory
    // each time. Arguments are evaluated left to right, so if one provider throws, the ones after
    // it are never called and nothing is built. The order must match newInstance's parameter list.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), eventProvider.get(), connectorProvider.get(), iconManagerProvider.get(), alertBadgeManagerProvider.get(), themeManagerProvider.get(), syncLogicProvider.get(), awsCurrentAccountProvider.get(), syncPurchaseManagerProvider.get(), bankingLogicProvider.get(), billingInfoProvider.get(), purchaseCheckerProvider.get(), productIdManagerProvider.get());
  }

  // Static entry point for wiring. It only wraps the given providers, so calling it has no side
  // effect on any dependency.
  public static AWSProfilePresenterFactory_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IEventProvider> eventProvider, Provider<IMPObserverConnector> connectorProvider,
      Provider<MPIconManager> iconManagerProvider,
      Provider<IAlertBadgeManager> alertBadgeManagerProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsCurrentAccountProvider,
      Provider<MPSyncPurchaseManager> syncPurchaseManagerProvider,
      Provider<MPOnlineBankingLogic> bankingLogicProvider,
      Provider<IBillingInfoProvider> billingInfoProvider,
      Provider<IPurchaseChecker> purchaseCheckerProvider,
      Provider<MPProductIdManager> productIdManagerProvider) {
    return new AWSProfilePresenterFactory_Factory(applicationContextProvider, loggerProvider, eventProvider, connectorProvider, iconManagerProvider, alertBadgeManagerProvider, themeManagerProvider, syncLogicProvider, awsCurrentAccountProvider, syncPurchaseManagerProvider, bankingLogicProvider, billingInfoProvider, purchaseCheckerProvider, productIdManagerProvider);
  }

  // Builds the presenter factory from already-resolved dependencies. get delegates here, so both
  // paths construct the object the same way.
  public static AWSProfilePresenterFactory newInstance(Context applicationContext, ILogger logger,
      IEventProvider eventProvider, IMPObserverConnector connector, MPIconManager iconManager,
      IAlertBadgeManager alertBadgeManager, MPThemeManager themeManager, MPSyncLogic syncLogic,
      IAWSSignInInfoProvider awsCurrentAccount, MPSyncPurchaseManager syncPurchaseManager,
      MPOnlineBankingLogic bankingLogic, IBillingInfoProvider billingInfoProvider,
      IPurchaseChecker purchaseChecker, MPProductIdManager productIdManager) {
    return new AWSProfilePresenterFactory(applicationContext, logger, eventProvider, connector, iconManager, alertBadgeManager, themeManager, syncLogic, awsCurrentAccount, syncPurchaseManager, bankingLogic, billingInfoProvider, purchaseChecker, productIdManager);
  }
}
