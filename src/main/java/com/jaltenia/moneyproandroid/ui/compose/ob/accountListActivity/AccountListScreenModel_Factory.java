/*
 * Builds AccountListScreenModel objects that need two call-time strings, a provider id and a
 * provider name, alongside seven injected dependencies. The static create method takes seven
 * providers and keeps them. Each call to get reads one value from every provider and passes those
 * values, with the two strings, to newInstance, which runs the model's constructor. The class
 * implements no factory interface itself. AccountListScreenModel_Factory_Impl wraps it so callers
 * supply only the two strings.
 */
package com.jaltenia.moneyproandroid.ui.compose.ob.accountListActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Provider;

import onlineBanking.logic.MPOnlineBankingAccountManager;
import onlineBanking.logic.MPOnlineBankingLogic;
import onlineBanking.logic.MPOnlineBankingProviderManager;
import onlineBanking.logic.MPOnlineBankingRefreshManager;
import onlineBanking.logic.OnlineBalanceConfigurator;

public final class AccountListScreenModel_Factory {
  /**
   * Each provider field is set once in the constructor and read only in get. Whether repeated get
   * calls receive the same dependency object is decided by the provider passed to create, not
   * here.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPOnlineBankingLogic> bankingLogicProvider;

  private final Provider<MPOnlineBankingProviderManager> providerManagerProvider;

  private final Provider<MPOnlineBankingAccountManager> accountManagerProvider;

  private final Provider<OnlineBalanceConfigurator> onlineBalanceConfiguratorProvider;

  private final Provider<MPOnlineBankingRefreshManager> refreshManagerProvider;

  /**
   * Private, so the only way to build this factory is the static create method.
   */
  private AccountListScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<MPOnlineBankingLogic> bankingLogicProvider,
      Provider<MPOnlineBankingProviderManager> providerManagerProvider,
      Provider<MPOnlineBankingAccountManager> accountManagerProvider,
      Provider<OnlineBalanceConfigurator> onlineBalanceConfiguratorProvider,
      Provider<MPOnlineBankingRefreshManager> refreshManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.bankingLogicProvider = bankingLogicProvider;
    this.providerManagerProvider = providerManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.onlineBalanceConfiguratorProvider = onlineBalanceConfiguratorProvider;
    this.refreshManagerProvider = refreshManagerProvider;
  }

  /**
   * Mixes injected values with caller arguments. For example, get("p1", "Bank") resolves the seven
   * providers in declaration order and passes "p1" and "Bank" unchanged as the last two
   * constructor arguments. No null check is made on either string.
   */
  public AccountListScreenModel get(String providerId, String providerName) {
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), bankingLogicProvider.get(), providerManagerProvider.get(), accountManagerProvider.get(), onlineBalanceConfiguratorProvider.get(), refreshManagerProvider.get(), providerId, providerName);
  }

  public static AccountListScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPOnlineBankingLogic> bankingLogicProvider,
      Provider<MPOnlineBankingProviderManager> providerManagerProvider,
      Provider<MPOnlineBankingAccountManager> accountManagerProvider,
      Provider<OnlineBalanceConfigurator> onlineBalanceConfiguratorProvider,
      Provider<MPOnlineBankingRefreshManager> refreshManagerProvider) {
    return new AccountListScreenModel_Factory(applicationContextProvider, loggerProvider, bankingLogicProvider, providerManagerProvider, accountManagerProvider, onlineBalanceConfiguratorProvider, refreshManagerProvider);
  }

  /**
   * Static so code that already holds resolved dependencies can build the model without providers.
   * The parameter order must match AccountListScreenModel's constructor, because the values are
   * forwarded positionally.
   */
  public static AccountListScreenModel newInstance(Context applicationContext, ILogger logger,
      MPOnlineBankingLogic bankingLogic, MPOnlineBankingProviderManager providerManager,
      MPOnlineBankingAccountManager accountManager,
      OnlineBalanceConfigurator onlineBalanceConfigurator,
      MPOnlineBankingRefreshManager refreshManager, String providerId, String providerName) {
    return new AccountListScreenModel(applicationContext, logger, bankingLogic, providerManager, accountManager, onlineBalanceConfigurator, refreshManager, providerId, providerName);
  }
}
