/*
 * Supplies OnlineBankingPresenterFactory objects to Dagger from five dependency providers: logger,
 * sign-in info, billing, online banking logic and account settings. create() captures the
 * providers, get() asks each for one value and passes the results to newInstance(), and
 * newInstance() runs the constructor. No instance is kept, so each get() builds a new presenter
 * factory.
 */
package com.jaltenia.moneyproandroid.hilt.mvp;

import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import onlineBanking.logic.MPOnlineBankingLogic;

import sync.logic.auth.IAWSSignInInfoProvider;

public final class OnlineBankingPresenterFactory_Factory implements Factory<OnlineBankingPresenterFactory> {
  private final Provider<ILogger> loggerProvider;

  /**
   * Despite its name, this field supplies an IAWSSignInInfoProvider, which newInstance() receives
   * as its account parameter.
   */
  private final Provider<IAWSSignInInfoProvider> accountProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  private final Provider<MPOnlineBankingLogic> bankingLogicProvider;

  private final Provider<IAccountSettingsProvider> accountSettingProvider;

  /**
   * Private; create() is the only way for outside code to obtain an instance.
   */
  private OnlineBankingPresenterFactory_Factory(Provider<ILogger> loggerProvider,
      Provider<IAWSSignInInfoProvider> accountProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<MPOnlineBankingLogic> bankingLogicProvider,
      Provider<IAccountSettingsProvider> accountSettingProvider) {
    this.loggerProvider = loggerProvider;
    this.accountProvider = accountProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.bankingLogicProvider = bankingLogicProvider;
    this.accountSettingProvider = accountSettingProvider;
  }

  @Override
  public OnlineBankingPresenterFactory get() {
    // Makes five provider calls per get(), in parameter order. Two get() calls therefore make ten
    // provider calls and return two separate objects.
    return newInstance(loggerProvider.get(), accountProvider.get(), billingManagerProvider.get(), bankingLogicProvider.get(), accountSettingProvider.get());
  }

  public static OnlineBankingPresenterFactory_Factory create(Provider<ILogger> loggerProvider,
      Provider<IAWSSignInInfoProvider> accountProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<MPOnlineBankingLogic> bankingLogicProvider,
      Provider<IAccountSettingsProvider> accountSettingProvider) {
    return new OnlineBankingPresenterFactory_Factory(loggerProvider, accountProvider, billingManagerProvider, bankingLogicProvider, accountSettingProvider);
  }

  /**
   * Takes the five dependencies directly, with no Provider wrapping, and forwards them
   * positionally to the constructor.
   */
  public static OnlineBankingPresenterFactory newInstance(ILogger logger,
      IAWSSignInInfoProvider account, MPBillingManager billingManager,
      MPOnlineBankingLogic bankingLogic, IAccountSettingsProvider accountSettingProvider) {
    return new OnlineBankingPresenterFactory(logger, account, billingManager, bankingLogic, accountSettingProvider);
  }
}
