/*
 * Supplies AccountListPresenterFactory instances to the dependency graph by holding one provider
 * for each constructor argument. create only stores the providers. get asks every provider for a
 * value and passes the results to newInstance, which calls the constructor directly. newInstance
 * can also be called on its own when all eight dependencies are already at hand, skipping the
 * providers entirely.
 */
package com.jaltenia.moneyproandroid.hilt.mvp;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import onlineBanking.logic.MPOnlineBankingAccountManager;
import onlineBanking.logic.MPOnlineBankingBalanceLogic;
import onlineBanking.logic.MPOnlineBankingLogic;
import onlineBanking.logic.MPOnlineCategoryLogic;

public final class AccountListPresenterFactory_Factory implements Factory<AccountListPresenterFactory> {
  /**
   * The eight providers match the AccountListPresenterFactory constructor parameters one to one
   * and are kept in that argument order.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPOnlineBankingLogic> bankingLogicProvider;

  private final Provider<MPOnlineCategoryLogic> saltedgeCategoryLogicProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private final Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider;

  private final Provider<MPOnlineBankingAccountManager> onlineAccountManagerProvider;

  /**
   * Private, so instances come only from create. The providers are kept as given and not read
   * until get.
   */
  private AccountListPresenterFactory_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<MPThemeManager> themeManagerProvider,
      Provider<MPOnlineBankingLogic> bankingLogicProvider,
      Provider<MPOnlineCategoryLogic> saltedgeCategoryLogicProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider,
      Provider<MPOnlineBankingAccountManager> onlineAccountManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.bankingLogicProvider = bankingLogicProvider;
    this.saltedgeCategoryLogicProvider = saltedgeCategoryLogicProvider;
    this.transactionLogicProvider = transactionLogicProvider;
    this.onlineBalanceLogicProvider = onlineBalanceLogicProvider;
    this.onlineAccountManagerProvider = onlineAccountManagerProvider;
  }

  @Override
  public AccountListPresenterFactory get() {
    // Each call reads every provider anew and builds a new AccountListPresenterFactory. Whether
    // the dependencies themselves are shared between calls is up to the providers, not this class.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), themeManagerProvider.get(), bankingLogicProvider.get(), saltedgeCategoryLogicProvider.get(), transactionLogicProvider.get(), onlineBalanceLogicProvider.get(), onlineAccountManagerProvider.get());
  }

  /**
   * Static entry point that takes the providers in constructor order and wraps them without
   * resolving any of them.
   */
  public static AccountListPresenterFactory_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPOnlineBankingLogic> bankingLogicProvider,
      Provider<MPOnlineCategoryLogic> saltedgeCategoryLogicProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider,
      Provider<MPOnlineBankingAccountManager> onlineAccountManagerProvider) {
    return new AccountListPresenterFactory_Factory(applicationContextProvider, loggerProvider, themeManagerProvider, bankingLogicProvider, saltedgeCategoryLogicProvider, transactionLogicProvider, onlineBalanceLogicProvider, onlineAccountManagerProvider);
  }

  /**
   * Arguments go to the constructor in the order they are declared here. Any change to the
   * AccountListPresenterFactory constructor must be mirrored in this order and in get.
   */
  public static AccountListPresenterFactory newInstance(Context applicationContext, ILogger logger,
      MPThemeManager themeManager, MPOnlineBankingLogic bankingLogic,
      MPOnlineCategoryLogic saltedgeCategoryLogic, MPTransactionLogic transactionLogic,
      MPOnlineBankingBalanceLogic onlineBalanceLogic,
      MPOnlineBankingAccountManager onlineAccountManager) {
    return new AccountListPresenterFactory(applicationContext, logger, themeManager, bankingLogic, saltedgeCategoryLogic, transactionLogic, onlineBalanceLogic, onlineAccountManager);
  }
}
