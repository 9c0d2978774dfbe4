/*
 * Builds CalculatorKeyboardViewModel instances for Dagger from a billing info provider and a
 * purchase checker, each held as a Provider. Each get() call pulls one value from both providers
 * and forwards them through newInstance to the constructor. create() is the only way to obtain a
 * factory, since the constructor is private.
 */
package com.jaltenia.moneyproandroid.ui.compose.keyboard;

import com.jaltenia.moneyproandroid.datamanager.billing.IBillingInfoProvider;
import com.jaltenia.moneyproandroid.datamanager.billing.IPurchaseChecker;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CalculatorKeyboardViewModel_Factory implements Factory<CalculatorKeyboardViewModel> {
  private final Provider<IBillingInfoProvider> billingInfoProvider;

  private final Provider<IPurchaseChecker> purchaseCheckerProvider;

  private CalculatorKeyboardViewModel_Factory(
      Provider<IBillingInfoProvider> billingInfoProvider,
      Provider<IPurchaseChecker> purchaseCheckerProvider) {
    this.billingInfoProvider = billingInfoProvider;
    this.purchaseCheckerProvider = purchaseCheckerProvider;
  }

  @Override
  public CalculatorKeyboardViewModel get() {
    return newInstance(billingInfoProvider.get(), purchaseCheckerProvider.get());
  }

  public static CalculatorKeyboardViewModel_Factory create(
      Provider<IBillingInfoProvider> billingInfoProvider,
      Provider<IPurchaseChecker> purchaseCheckerProvider) {
    return new CalculatorKeyboardViewModel_Factory(billingInfoProvider, purchaseCheckerProvider);
  }

  /**
   * Can also be called directly when both dependencies are already at hand, which skips the
   * providers entirely.
   */
  public static CalculatorKeyboardViewModel newInstance(IBillingInfoProvider billingInfoProvider,
      IPurchaseChecker purchaseChecker) {
    return new CalculatorKeyboardViewModel(billingInfoProvider, purchaseChecker);
  }
}
