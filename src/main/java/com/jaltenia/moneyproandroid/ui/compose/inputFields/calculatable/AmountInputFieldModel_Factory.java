/*
 * Builds AmountInputFieldModel instances for Dagger. The factory keeps one Provider for each
 * constructor dependency, and each get() call reads both providers and passes the values through
 * newInstance to the constructor. A factory can only be obtained through create(), because the
 * constructor is private.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable;

import com.jaltenia.moneyproandroid.datamanager.logic.ICurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AmountInputFieldModel_Factory implements Factory<AmountInputFieldModel> {
  private final Provider<ICurrencyProvider> currencyProvider;

  private final Provider<MPNumberFormatter> numberFormatterProvider;

  private AmountInputFieldModel_Factory(Provider<ICurrencyProvider> currencyProvider,
      Provider<MPNumberFormatter> numberFormatterProvider) {
    this.currencyProvider = currencyProvider;
    this.numberFormatterProvider = numberFormatterProvider;
  }

  @Override
  public AmountInputFieldModel get() {
    // Both providers are queried on every call. Whether the currency provider and number formatter
    // are shared or newly made depends on their own bindings, not on this factory.
    return newInstance(currencyProvider.get(), numberFormatterProvider.get());
  }

  public static AmountInputFieldModel_Factory create(
      Provider<ICurrencyProvider> currencyProvider,
      Provider<MPNumberFormatter> numberFormatterProvider) {
    return new AmountInputFieldModel_Factory(currencyProvider, numberFormatterProvider);
  }

  public static AmountInputFieldModel newInstance(ICurrencyProvider currencyProvider,
      MPNumberFormatter numberFormatter) {
    return new AmountInputFieldModel(currencyProvider, numberFormatter);
  }
}
