/*
 * Builds FeaturesScreenModel instances from four dependencies, each looked up through its Provider
 * when get is called. create stores the providers without resolving them. get resolves all four in
 * order and passes them to newInstance, which runs the constructor.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.auth.IAWSSignInInfoProvider;

public final class FeaturesScreenModel_Factory implements Factory<FeaturesScreenModel> {
  private final Provider<MPBillingManager> billingManagerProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  /**
   * The constructor is private, so instances come only through create.
   */
  private FeaturesScreenModel_Factory(Provider<MPBillingManager> billingManagerProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider) {
    this.billingManagerProvider = billingManagerProvider;
    this.awsAccountProvider = awsAccountProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public FeaturesScreenModel get() {
    // Each call resolves the providers again and returns a new model. The argument order (billing
    // manager, sign-in info, context, logger) must match newInstance.
    return newInstance(billingManagerProvider.get(), awsAccountProvider.get(), applicationContextProvider.get(), loggerProvider.get());
  }

  public static FeaturesScreenModel_Factory create(
      Provider<MPBillingManager> billingManagerProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider) {
    return new FeaturesScreenModel_Factory(billingManagerProvider, awsAccountProvider, applicationContextProvider, loggerProvider);
  }

  /**
   * Builds a model from values that are already resolved, without touching any Provider.
   */
  public static FeaturesScreenModel newInstance(MPBillingManager billingManager,
      IAWSSignInInfoProvider awsAccount, Context applicationContext, ILogger logger) {
    return new FeaturesScreenModel(billingManager, awsAccount, applicationContext, logger);
  }
}
