/*
 * Builds SubscriptionSettingsScreenModel instances from five dependency providers. create() only
 * stores the providers. Each get() call then pulls one value from every provider, in constructor
 * order, and passes them to newInstance(), which calls the model's constructor. Each get()
 * therefore yields a new model, while whether the dependencies are shared depends on how their
 * providers are bound.
 */
package com.jaltenia.moneyproandroid.ui.compose.billing.subscriptionSettingsActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.billing.IBillingManager;
import com.jaltenia.moneyproandroid.datamanager.billing.IPurchaseChecker;
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductIdManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SubscriptionSettingsScreenModel_Factory implements Factory<SubscriptionSettingsScreenModel> {
  // Held for the factory's lifetime and queried only inside get(); none is read while the factory
  // is being constructed.
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IPurchaseChecker> purchaseCheckerProvider;

  private final Provider<MPProductIdManager> productIdManagerProvider;

  private final Provider<IBillingManager> billingManagerProvider;

  private SubscriptionSettingsScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IPurchaseChecker> purchaseCheckerProvider,
      Provider<MPProductIdManager> productIdManagerProvider,
      Provider<IBillingManager> billingManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.purchaseCheckerProvider = purchaseCheckerProvider;
    this.productIdManagerProvider = productIdManagerProvider;
    this.billingManagerProvider = billingManagerProvider;
  }

  @Override
  public SubscriptionSettingsScreenModel get() {
    // Providers are queried left to right, so a failure or side effect in an earlier provider
    // happens before the later ones are asked. The argument order must match newInstance()
    // exactly.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), purchaseCheckerProvider.get(), productIdManagerProvider.get(), billingManagerProvider.get());
  }

  // The only way to obtain this factory, since the constructor is private; it performs no lookups
  // and returns a new factory on each call.
  public static SubscriptionSettingsScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IPurchaseChecker> purchaseCheckerProvider,
      Provider<MPProductIdManager> productIdManagerProvider,
      Provider<IBillingManager> billingManagerProvider) {
    return new SubscriptionSettingsScreenModel_Factory(applicationContextProvider, loggerProvider, purchaseCheckerProvider, productIdManagerProvider, billingManagerProvider);
  }

  // Lets callers that already hold all five dependencies build a model without providers; get()
  // also goes through here, so both paths construct the model the same way.
  public static SubscriptionSettingsScreenModel newInstance(Context applicationContext,
      ILogger logger, IPurchaseChecker purchaseChecker, MPProductIdManager productIdManager,
      IBillingManager billingManager) {
    return new SubscriptionSettingsScreenModel(applicationContext, logger, purchaseChecker, productIdManager, billingManager);
  }
}
