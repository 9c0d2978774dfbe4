/*
 * Yields DialogPresenterFactory objects built from an ILogger, an IAWSSignInInfoProvider, an
 * MPBillingManager and an MPSyncLogic; it takes no Context. create keeps the four providers. Each
 * get resolves them once and hands the values to newInstance, which calls the constructor.
 */
package com.jaltenia.moneyproandroid.hilt.mvp;

import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;
import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

public final class DialogPresenterFactory_Factory implements Factory<DialogPresenterFactory> {
  private final Provider<ILogger> loggerProvider;

  /**
   * Holds a Provider of the sign-in info provider, which is why the name repeats the suffix; get
   * unwraps it to the IAWSSignInInfoProvider itself.
   */
  private final Provider<IAWSSignInInfoProvider> awsAccountProviderProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private DialogPresenterFactory_Factory(Provider<ILogger> loggerProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProviderProvider,
      Provider<MPBillingManager> billingManagerProvider, Provider<MPSyncLogic> syncLogicProvider) {
    this.loggerProvider = loggerProvider;
    this.awsAccountProviderProvider = awsAccountProviderProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.syncLogicProvider = syncLogicProvider;
  }

  @Override
  public DialogPresenterFactory get() {
    // Providers are queried left to right. Nothing is cached, so each call returns a new
    // DialogPresenterFactory, and a null provider fails here with a NullPointerException.
    return newInstance(loggerProvider.get(), awsAccountProviderProvider.get(), billingManagerProvider.get(), syncLogicProvider.get());
  }

  public static DialogPresenterFactory_Factory create(Provider<ILogger> loggerProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProviderProvider,
      Provider<MPBillingManager> billingManagerProvider, Provider<MPSyncLogic> syncLogicProvider) {
    return new DialogPresenterFactory_Factory(loggerProvider, awsAccountProviderProvider, billingManagerProvider, syncLogicProvider);
  }

  public static DialogPresenterFactory newInstance(ILogger logger,
      IAWSSignInInfoProvider awsAccountProvider, MPBillingManager billingManager,
      MPSyncLogic syncLogic) {
    return new DialogPresenterFactory(logger, awsAccountProvider, billingManager, syncLogic);
  }
}
