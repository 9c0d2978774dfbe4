/*
 * Supplies an MPOnlineBankingBalanceLogic to Dagger by passing through OnlineBalanceLogicModule's
 * provide method. get() takes an MPBalanceLogic from the stored provider and hands it to the
 * static provideOnlineBalanceLogic, which calls the module singleton and rejects a null result.
 * Instances come only from create(), because the constructor is private.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import onlineBanking.logic.MPOnlineBankingBalanceLogic;

public final class OnlineBalanceLogicModule_ProvideOnlineBalanceLogicFactory implements Factory<MPOnlineBankingBalanceLogic> {
  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private OnlineBalanceLogicModule_ProvideOnlineBalanceLogicFactory(
      Provider<MPBalanceLogic> balanceLogicProvider) {
    this.balanceLogicProvider = balanceLogicProvider;
  }

  @Override
  public MPOnlineBankingBalanceLogic get() {
    // The provider is asked again on every call, and this class caches nothing.
    return provideOnlineBalanceLogic(balanceLogicProvider.get());
  }

  public static OnlineBalanceLogicModule_ProvideOnlineBalanceLogicFactory create(
      Provider<MPBalanceLogic> balanceLogicProvider) {
    return new OnlineBalanceLogicModule_ProvideOnlineBalanceLogicFactory(balanceLogicProvider);
  }

  public static MPOnlineBankingBalanceLogic provideOnlineBalanceLogic(MPBalanceLogic balanceLogic) {
    return Preconditions.checkNotNullFromProvides(OnlineBalanceLogicModule.INSTANCE.provideOnlineBalanceLogic(balanceLogic));
  }
}
