/*
 * Derives the MPOnlineBankingConnectionManager from an MPOnlineBankingLogic, alongside the backend
 * manager factory, which takes the same input type. get() resolves the logic and passes it to
 * provideOnlineConnectionManager, which delegates to the OnlineBankingModule singleton and fails
 * on null. The result is one of the inputs of the account manager factory.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import onlineBanking.logic.MPOnlineBankingConnectionManager;
import onlineBanking.logic.MPOnlineBankingLogic;

public final class OnlineBankingModule_ProvideOnlineConnectionManagerFactory implements Factory<MPOnlineBankingConnectionManager> {
  private final Provider<MPOnlineBankingLogic> onlineBankingLogicProvider;

  private OnlineBankingModule_ProvideOnlineConnectionManagerFactory(
      Provider<MPOnlineBankingLogic> onlineBankingLogicProvider) {
    this.onlineBankingLogicProvider = onlineBankingLogicProvider;
  }

  @Override
  public MPOnlineBankingConnectionManager get() {
    // The logic is looked up on each call, and no connection manager is held here.
    return provideOnlineConnectionManager(onlineBankingLogicProvider.get());
  }

  public static OnlineBankingModule_ProvideOnlineConnectionManagerFactory create(
      Provider<MPOnlineBankingLogic> onlineBankingLogicProvider) {
    return new OnlineBankingModule_ProvideOnlineConnectionManagerFactory(onlineBankingLogicProvider);
  }

  public static MPOnlineBankingConnectionManager provideOnlineConnectionManager(
      MPOnlineBankingLogic onlineBankingLogic) {
    // A null from the module surfaces as a NullPointerException instead of an injected null.
    return Preconditions.checkNotNullFromProvides(OnlineBankingModule.INSTANCE.provideOnlineConnectionManager(onlineBankingLogic));
  }
}
