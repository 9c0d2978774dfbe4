/*
 * Dagger Factory for MPBudgetInfo.Factory. create wraps the ICurrencyProvider provider, and each
 * get() reads it and builds a new MPBudgetInfo.Factory through newInstance.
 */
package com.jaltenia.moneyproandroid.datamanager.budgets;

import com.jaltenia.moneyproandroid.datamanager.logic.ICurrencyProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPBudgetInfo_Factory_Factory implements Factory<MPBudgetInfo.Factory> {
  private final Provider<ICurrencyProvider> currencyProvider;

  private MPBudgetInfo_Factory_Factory(Provider<ICurrencyProvider> currencyProvider) {
    this.currencyProvider = currencyProvider;
  }

  /**
   * Caches nothing: each call makes a fresh factory around the currency provider's current value.
   */
  @Override
  public MPBudgetInfo.Factory get() {
    return newInstance(currencyProvider.get());
  }

  public static MPBudgetInfo_Factory_Factory create(
      Provider<ICurrencyProvider> currencyProvider) {
    return new MPBudgetInfo_Factory_Factory(currencyProvider);
  }

  public static MPBudgetInfo.Factory newInstance(ICurrencyProvider currencyProvider) {
    return new MPBudgetInfo.Factory(currencyProvider);
  }
}
