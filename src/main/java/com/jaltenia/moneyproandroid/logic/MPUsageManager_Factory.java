/*
 * Supplies MPUsageManager objects through Dagger's Factory interface by keeping one provider for
 * each of its eight dependencies. Building the factory only stores the providers. Nothing is
 * resolved until get, which pulls one value from each provider and passes them to newInstance. The
 * static create and newInstance methods let callers build the factory, or the manager, directly.
 */
package com.jaltenia.moneyproandroid.logic;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.auth.MPAuthManager;
import sync.logic.db.IAWSProfilesProvider;

public final class MPUsageManager_Factory implements Factory<MPUsageManager> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  private final Provider<MPAccountManager> accountManagerProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<MPAuthManager> syncAuthManagerProvider;

  private final Provider<IAWSProfilesProvider> awsProfilesProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  /**
   * Only the provider references are stored; none is invoked, so creating the factory does no
   * dependency work.
   */
  public MPUsageManager_Factory(Provider<ILogger> loggerProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<MPAccountManager> accountManagerProvider,
      Provider<MPBalanceLogic> balanceLogicProvider, Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPAuthManager> syncAuthManagerProvider,
      Provider<IAWSProfilesProvider> awsProfilesProvider,
      Provider<MPTransactionLogic> transactionLogicProvider) {
    this.loggerProvider = loggerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.payeeLogicProvider = payeeLogicProvider;
    this.syncAuthManagerProvider = syncAuthManagerProvider;
    this.awsProfilesProvider = awsProfilesProvider;
    this.transactionLogicProvider = transactionLogicProvider;
  }

  @Override
  public MPUsageManager get() {
    // Each call asks all eight providers again and builds a new manager, so it receives whatever
    // each provider returns at that moment. The arguments follow newInstance's parameter order.
    return newInstance(loggerProvider.get(), billingManagerProvider.get(), accountManagerProvider.get(), balanceLogicProvider.get(), payeeLogicProvider.get(), syncAuthManagerProvider.get(), awsProfilesProvider.get(), transactionLogicProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same eight providers in the same order.
   */
  public static MPUsageManager_Factory create(Provider<ILogger> loggerProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<MPAccountManager> accountManagerProvider,
      Provider<MPBalanceLogic> balanceLogicProvider, Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPAuthManager> syncAuthManagerProvider,
      Provider<IAWSProfilesProvider> awsProfilesProvider,
      Provider<MPTransactionLogic> transactionLogicProvider) {
    return new MPUsageManager_Factory(loggerProvider, billingManagerProvider, accountManagerProvider, balanceLogicProvider, payeeLogicProvider, syncAuthManagerProvider, awsProfilesProvider, transactionLogicProvider);
  }

  /**
   * Direct construction path that skips the providers; each call makes a new MPUsageManager from
   * the given objects, passed on unchanged and in the same order.
   */
  public static MPUsageManager newInstance(ILogger logger, MPBillingManager billingManager,
      MPAccountManager accountManager, MPBalanceLogic balanceLogic, MPPayeeLogic payeeLogic,
      MPAuthManager syncAuthManager, IAWSProfilesProvider awsProfilesProvider,
      MPTransactionLogic transactionLogic) {
    return new MPUsageManager(logger, billingManager, accountManager, balanceLogic, payeeLogic, syncAuthManager, awsProfilesProvider, transactionLogic);
  }
}
