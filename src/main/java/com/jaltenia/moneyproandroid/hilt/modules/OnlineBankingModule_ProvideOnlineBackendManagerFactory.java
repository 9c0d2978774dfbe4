/*
 * Derives the MPOnlineBankingBackendManager from an MPOnlineBankingLogic. get() resolves the logic
 * and passes it to provideOnlineBackendManager, which delegates to the OnlineBankingModule
 * singleton and fails on a null result. The same MPOnlineBankingLogic type also feeds the
 * connection manager factory. Both results flow into the account manager factory.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import onlineBanking.backend.MPOnlineBankingBackendManager;
import onlineBanking.logic.MPOnlineBankingLogic;

public final class OnlineBankingModule_ProvideOnlineBackendManagerFactory implements Factory<MPOnlineBankingBackendManager> {
  private final Provider<MPOnlineBankingLogic> onlineBankingLogicProvider;

  private OnlineBankingModule_ProvideOnlineBackendManagerFactory(
      Provider<MPOnlineBankingLogic> onlineBankingLogicProvider) {
    this.onlineBankingLogicProvider = onlineBankingLogicProvider;
  }

  @Override
  public MPOnlineBankingBackendManager get() {
    // The logic is fetched on every call, and this factory keeps no backend manager of its own.
    return provideOnlineBackendManager(onlineBankingLogicProvider.get());
  }

  public static OnlineBankingModule_ProvideOnlineBackendManagerFactory create(
      Provider<MPOnlineBankingLogic> onlineBankingLogicProvider) {
    return new OnlineBankingModule_ProvideOnlineBackendManagerFactory(onlineBankingLogicProvider);
  }

  public static MPOnlineBankingBackendManager provideOnlineBackendManager(
      MPOnlineBankingLogic onlineBankingLogic) {
    // A null from the module is turned into a NullPointerException here, not passed on.
    return Preconditions.checkNotNullFromProvides(OnlineBankingModule.INSTANCE.provideOnlineBackendManager(onlineBankingLogic));
  }
}
