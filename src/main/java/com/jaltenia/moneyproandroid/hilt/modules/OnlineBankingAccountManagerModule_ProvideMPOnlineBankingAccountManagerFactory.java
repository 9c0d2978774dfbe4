/*
 * Assembles the MPOnlineBankingAccountManager from seven collaborators. The backend manager,
 * connection manager and online balance logic it consumes come from the sibling factories in this
 * package. create() captures the providers. Each get() resolves them and forwards the values to
 * the static provideMPOnlineBankingAccountManager, which calls the module singleton and refuses a
 * null result. The static method can also be called directly with objects that are already built,
 * skipping the providers. Its result is in turn the input of the IConnectChecker factory.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import onlineBanking.backend.MPOnlineBankingBackendManager;
import onlineBanking.logic.MPOnlineBankingAccountManager;
import onlineBanking.logic.MPOnlineBankingBalanceLogic;
import onlineBanking.logic.MPOnlineBankingConnectionManager;
import onlineBanking.logic.MPOnlineBankingTransactionLogic;

import sync.logic.auth.IAWSSignInInfoProvider;

public final class OnlineBankingAccountManagerModule_ProvideMPOnlineBankingAccountManagerFactory implements Factory<MPOnlineBankingAccountManager> {
  /**
   * Each field stores a Provider rather than an instance, so nothing is resolved when the factory
   * is built, only when get() runs.
   */
  private final Provider<MPOnlineBankingBackendManager> backendManagerProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IAWSSignInInfoProvider> accountProvider;

  private final Provider<MPOnlineBankingConnectionManager> connectionManagerProvider;

  private final Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider;

  private OnlineBankingAccountManagerModule_ProvideMPOnlineBankingAccountManagerFactory(
      Provider<MPOnlineBankingBackendManager> backendManagerProvider,
      Provider<ILogger> loggerProvider, Provider<IAWSSignInInfoProvider> accountProvider,
      Provider<MPOnlineBankingConnectionManager> connectionManagerProvider,
      Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider) {
    this.backendManagerProvider = backendManagerProvider;
    this.loggerProvider = loggerProvider;
    this.accountProvider = accountProvider;
    this.connectionManagerProvider = connectionManagerProvider;
    this.onlineBalanceLogicProvider = onlineBalanceLogicProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.onlineTransactionLogicProvider = onlineTransactionLogicProvider;
  }

  @Override
  public MPOnlineBankingAccountManager get() {
    // Java evaluates these seven provider calls left to right. If any one throws, the later ones
    // and the module method are not reached. The backend manager is the first one resolved.
    return provideMPOnlineBankingAccountManager(backendManagerProvider.get(), loggerProvider.get(), accountProvider.get(), connectionManagerProvider.get(), onlineBalanceLogicProvider.get(), balanceLogicProvider.get(), onlineTransactionLogicProvider.get());
  }

  /**
   * Stores the providers unchanged in the same order as the constructor and does no resolution. A
   * caller that swaps two same-typed arguments here would wire the wrong dependency.
   */
  public static OnlineBankingAccountManagerModule_ProvideMPOnlineBankingAccountManagerFactory create(
      Provider<MPOnlineBankingBackendManager> backendManagerProvider,
      Provider<ILogger> loggerProvider, Provider<IAWSSignInInfoProvider> accountProvider,
      Provider<MPOnlineBankingConnectionManager> connectionManagerProvider,
      Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider) {
    return new OnlineBankingAccountManagerModule_ProvideMPOnlineBankingAccountManagerFactory(backendManagerProvider, loggerProvider, accountProvider, connectionManagerProvider, onlineBalanceLogicProvider, balanceLogicProvider, onlineTransactionLogicProvider);
  }

  /**
   * Takes ready-made dependencies and holds no state, so it gives the same delegation whether it
   * is called from get() or from elsewhere.
   */
  public static MPOnlineBankingAccountManager provideMPOnlineBankingAccountManager(
      MPOnlineBankingBackendManager backendManager, ILogger logger,
      IAWSSignInInfoProvider account, MPOnlineBankingConnectionManager connectionManager,
      MPOnlineBankingBalanceLogic onlineBalanceLogic, MPBalanceLogic balanceLogic,
      MPOnlineBankingTransactionLogic onlineTransactionLogic) {
    // The module is reached through its INSTANCE singleton. A null return becomes a
    // NullPointerException from checkNotNullFromProvides instead of an injected null.
    return Preconditions.checkNotNullFromProvides(OnlineBankingAccountManagerModule.INSTANCE.provideMPOnlineBankingAccountManager(backendManager, logger, account, connectionManager, onlineBalanceLogic, balanceLogic, onlineTransactionLogic));
  }
}
