/*
 * Exposes the MPOnlineBankingAccountManager as an IConnectChecker. get() resolves the account
 * manager, which comes from the account manager factory in this package, and passes it to
 * provideConnectChecker. That method delegates to the OnlineBankingAccountManagerModule singleton
 * and throws if the module returns null.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import onlineBanking.logic.IConnectChecker;
import onlineBanking.logic.MPOnlineBankingAccountManager;

public final class OnlineBankingAccountManagerModule_ProvideConnectCheckerFactory implements Factory<IConnectChecker> {
  private final Provider<MPOnlineBankingAccountManager> onlineBalanceAccountManagerProvider;

  private OnlineBankingAccountManagerModule_ProvideConnectCheckerFactory(
      Provider<MPOnlineBankingAccountManager> onlineBalanceAccountManagerProvider) {
    this.onlineBalanceAccountManagerProvider = onlineBalanceAccountManagerProvider;
  }

  @Override
  public IConnectChecker get() {
    // Each call looks the account manager up anew, and no checker is kept between calls.
    return provideConnectChecker(onlineBalanceAccountManagerProvider.get());
  }

  public static OnlineBankingAccountManagerModule_ProvideConnectCheckerFactory create(
      Provider<MPOnlineBankingAccountManager> onlineBalanceAccountManagerProvider) {
    return new OnlineBankingAccountManagerModule_ProvideConnectCheckerFactory(onlineBalanceAccountManagerProvider);
  }

  public static IConnectChecker provideConnectChecker(
      MPOnlineBankingAccountManager onlineBalanceAccountManager) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException, so a null
    // checker never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(OnlineBankingAccountManagerModule.INSTANCE.provideConnectChecker(onlineBalanceAccountManager));
  }
}
