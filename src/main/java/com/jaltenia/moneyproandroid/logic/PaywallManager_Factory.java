/*
 * Lets Dagger build a PaywallManager. create captures seven providers. get pulls one value from
 * each of them and hands the values to newInstance, which forwards them to the PaywallManager
 * constructor. The factory keeps no PaywallManager of its own, so each get builds a new one.
 * newInstance lets a caller build one from resolved objects without any providers.
 */
package com.jaltenia.moneyproandroid.logic;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.base.IDatabaseProvider;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.auth.IAWSSignInInfoProvider;
import sync.logic.db.IAWSProfilesProvider;

/**
 * Builds PaywallManager. The order of the providers follows its constructor: context, logger,
 * account manager, database provider, billing manager, sign-in info, profiles.
 */
public final class PaywallManager_Factory implements Factory<PaywallManager> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPAccountManager> accountManagerProvider;

  /**
   * Unlike the other fields, this name lacks the Provider suffix. It is still a provider of an
   * IDatabaseProvider, not the database provider itself, and it must be unwrapped with get.
   */
  private final Provider<IDatabaseProvider> databaseProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  private final Provider<IAWSSignInInfoProvider> signInInfoProvider;

  private final Provider<IAWSProfilesProvider> awsProfilesProvider;

  /**
   * Private, so create is the only entry point. No provider is called here, so no dependency is
   * resolved until get runs.
   */
  private PaywallManager_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<MPAccountManager> accountManagerProvider,
      Provider<IDatabaseProvider> databaseProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<IAWSSignInInfoProvider> signInInfoProvider,
      Provider<IAWSProfilesProvider> awsProfilesProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.databaseProvider = databaseProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.signInInfoProvider = signInInfoProvider;
    this.awsProfilesProvider = awsProfilesProvider;
  }

  @Override
  public PaywallManager get() {
    // Java evaluates the arguments left to right, so the providers are called once each in
    // constructor order. An exception from any provider leaves get before PaywallManager is
    // constructed, and the providers after it are not called.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), accountManagerProvider.get(), databaseProvider.get(), billingManagerProvider.get(), signInInfoProvider.get(), awsProfilesProvider.get());
  }

  public static PaywallManager_Factory create(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<MPAccountManager> accountManagerProvider,
      Provider<IDatabaseProvider> databaseProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<IAWSSignInInfoProvider> signInInfoProvider,
      Provider<IAWSProfilesProvider> awsProfilesProvider) {
    return new PaywallManager_Factory(applicationContextProvider, loggerProvider, accountManagerProvider, databaseProvider, billingManagerProvider, signInInfoProvider, awsProfilesProvider);
  }

  /**
   * Takes resolved objects instead of providers. The parameter order must stay the same as the
   * PaywallManager constructor.
   */
  public static PaywallManager newInstance(Context applicationContext, ILogger logger,
      MPAccountManager accountManager, IDatabaseProvider databaseProvider,
      MPBillingManager billingManager, IAWSSignInInfoProvider signInInfoProvider,
      IAWSProfilesProvider awsProfilesProvider) {
    return new PaywallManager(applicationContext, logger, accountManager, databaseProvider, billingManager, signInInfoProvider, awsProfilesProvider);
  }
}
