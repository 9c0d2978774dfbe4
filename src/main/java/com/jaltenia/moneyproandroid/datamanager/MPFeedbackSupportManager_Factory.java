/*
 * Supplies MPFeedbackSupportManager objects through Dagger's Factory contract. create stores five
 * providers, and get() resolves each one and hands the values to newInstance, which calls the
 * constructor directly. No instance is kept, so every get() builds a new manager from whatever the
 * providers return at that moment.
 */
package com.jaltenia.moneyproandroid.datamanager;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import onlineBanking.logic.MPOnlineBankingLogic;

import sync.logic.ISyncInfoProvider;
import sync.logic.auth.IAWSSignInInfoProvider;

public final class MPFeedbackSupportManager_Factory implements Factory<MPFeedbackSupportManager> {
  private final Provider<Context> contextProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  private final Provider<ISyncInfoProvider> syncListenerProvider;

  private final Provider<MPOnlineBankingLogic> bankingLogicProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  /**
   * Private so instances are made only through create; the providers are stored but not called
   * until get().
   */
  private MPFeedbackSupportManager_Factory(Provider<Context> contextProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<ISyncInfoProvider> syncListenerProvider,
      Provider<MPOnlineBankingLogic> bankingLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider) {
    this.contextProvider = contextProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.syncListenerProvider = syncListenerProvider;
    this.bankingLogicProvider = bankingLogicProvider;
    this.awsAccountProvider = awsAccountProvider;
  }

  /**
   * Resolves the five providers in field order on every call; a provider that throws stops the
   * call before the manager is constructed.
   */
  @Override
  public MPFeedbackSupportManager get() {
    return newInstance(contextProvider.get(), billingManagerProvider.get(), syncListenerProvider.get(), bankingLogicProvider.get(), awsAccountProvider.get());
  }

  public static MPFeedbackSupportManager_Factory create(Provider<Context> contextProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<ISyncInfoProvider> syncListenerProvider,
      Provider<MPOnlineBankingLogic> bankingLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider) {
    return new MPFeedbackSupportManager_Factory(contextProvider, billingManagerProvider, syncListenerProvider, bankingLogicProvider, awsAccountProvider);
  }

  /**
   * Passes the arguments positionally to the MPFeedbackSupportManager constructor, so a change to
   * its parameters must be mirrored here, in get() and in create.
   */
  public static MPFeedbackSupportManager newInstance(Context context,
      MPBillingManager billingManager, ISyncInfoProvider syncListener,
      MPOnlineBankingLogic bankingLogic, IAWSSignInInfoProvider awsAccount) {
    return new MPFeedbackSupportManager(context, billingManager, syncListener, bankingLogic, awsAccount);
  }
}
