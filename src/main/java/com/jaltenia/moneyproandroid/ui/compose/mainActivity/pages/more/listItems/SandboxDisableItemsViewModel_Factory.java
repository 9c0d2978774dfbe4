/*
 * Builds SandboxDisableItemsViewModel objects for Dagger from one MPOnlineBankingLogic provider;
 * create stores it, and each get reads it and passes the value through newInstance to the
 * constructor.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

import dagger.internal.Factory;
import dagger.internal.Provider;

import onlineBanking.logic.MPOnlineBankingLogic;

public final class SandboxDisableItemsViewModel_Factory implements Factory<SandboxDisableItemsViewModel> {
  private final Provider<MPOnlineBankingLogic> bankingLogicProvider;

  private SandboxDisableItemsViewModel_Factory(Provider<MPOnlineBankingLogic> bankingLogicProvider) {
    this.bankingLogicProvider = bankingLogicProvider;
  }

  @Override
  public SandboxDisableItemsViewModel get() {
    // The provider is read on each call, so every get yields a new view model.
    return newInstance(bankingLogicProvider.get());
  }

  public static SandboxDisableItemsViewModel_Factory create(
      Provider<MPOnlineBankingLogic> bankingLogicProvider) {
    return new SandboxDisableItemsViewModel_Factory(bankingLogicProvider);
  }

  public static SandboxDisableItemsViewModel newInstance(MPOnlineBankingLogic bankingLogic) {
    return new SandboxDisableItemsViewModel(bankingLogic);
  }
}
