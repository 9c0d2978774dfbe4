/*
 * Builds SandboxDeleteCustomerViewModel objects for Dagger from a single MPOnlineBankingLogic
 * provider; create stores the provider, and every get reads it once and passes the result through
 * newInstance to the constructor.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

import dagger.internal.Factory;
import dagger.internal.Provider;

import onlineBanking.logic.MPOnlineBankingLogic;

public final class SandboxDeleteCustomerViewModel_Factory implements Factory<SandboxDeleteCustomerViewModel> {
  private final Provider<MPOnlineBankingLogic> bankingLogicProvider;

  private SandboxDeleteCustomerViewModel_Factory(
      Provider<MPOnlineBankingLogic> bankingLogicProvider) {
    this.bankingLogicProvider = bankingLogicProvider;
  }

  @Override
  public SandboxDeleteCustomerViewModel get() {
    // The banking logic object is fetched when get is called, not when create is.
    return newInstance(bankingLogicProvider.get());
  }

  public static SandboxDeleteCustomerViewModel_Factory create(
      Provider<MPOnlineBankingLogic> bankingLogicProvider) {
    return new SandboxDeleteCustomerViewModel_Factory(bankingLogicProvider);
  }

  public static SandboxDeleteCustomerViewModel newInstance(MPOnlineBankingLogic bankingLogic) {
    return new SandboxDeleteCustomerViewModel(bankingLogic);
  }
}
