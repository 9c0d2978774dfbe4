package com.jaltenia.moneyproandroid.logic;

import android.content.Context;
import com.jaltenia.moneyproandroid.datamanager.base.IDatabaseProvider;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import sync.logic.auth.IAWSSignInInfoProvider;
import sync.logic.db.IAWSProfilesProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PaywallManager_Factory implements Factory<PaywallManager> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPAccountManager> accountManagerProvider;

  private final Provider<IDatabaseProvider> databaseProviderProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  private final Provider<IAWSSignInInfoProvider> signInInfoProviderProvider;

  private final Provider<IAWSProfilesProvider> awsProfilesProviderProvider;

  private PaywallManager_Factory(Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider, Provider<MPAccountManager> accountManagerProvider, Provider<IDatabaseProvider> databaseProviderProvider, Provider<MPBillingManager> billingManagerProvider, Provider<IAWSSignInInfoProvider> signInInfoProviderProvider, Provider<IAWSProfilesProvider> awsProfilesProviderProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.databaseProviderProvider = databaseProviderProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.signInInfoProviderProvider = signInInfoProviderProvider;
    this.awsProfilesProviderProvider = awsProfilesProviderProvider;
  }

  @Override
  public PaywallManager get() {
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), accountManagerProvider.get(), databaseProviderProvider.get(), billingManagerProvider.get(), signInInfoProviderProvider.get(), awsProfilesProviderProvider.get());
  }

  public static PaywallManager_Factory create(Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider, Provider<MPAccountManager> accountManagerProvider, Provider<IDatabaseProvider> databaseProviderProvider, Provider<MPBillingManager> billingManagerProvider, Provider<IAWSSignInInfoProvider> signInInfoProviderProvider, Provider<IAWSProfilesProvider> awsProfilesProviderProvider) {
    return new PaywallManager_Factory(applicationContextProvider, loggerProvider, accountManagerProvider, databaseProviderProvider, billingManagerProvider, signInInfoProviderProvider, awsProfilesProviderProvider);
  }

  public static PaywallManager newInstance(Context applicationContext, ILogger logger, MPAccountManager accountManager, IDatabaseProvider databaseProvider, MPBillingManager billingManager, IAWSSignInInfoProvider signInInfoProvider, IAWSProfilesProvider awsProfilesProvider) {
    return new PaywallManager(applicationContext, logger, accountManager, databaseProvider, billingManager, signInInfoProvider, awsProfilesProvider);
  }
}
