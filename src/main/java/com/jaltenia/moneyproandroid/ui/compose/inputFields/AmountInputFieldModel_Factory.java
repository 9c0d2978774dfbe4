/*
 * Supplies AmountInputFieldModel instances through Dagger: create stores a currency provider and a
 * number formatter provider, then get fetches one of each and passes them to newInstance, which
 * calls the model constructor.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields;

import com.jaltenia.moneyproandroid.datamanager.logic.ICurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AmountInputFieldModel_Factory implements Factory<AmountInputFieldModel> {
  /**
   * Despite its name, this is a Dagger Provider wrapping an ICurrencyProvider; get unwraps it
   * before construction.
   */
  private final Provider<ICurrencyProvider> currencyProvider;

  private final Provider<MPNumberFormatter> numberFormatterProvider;

  private AmountInputFieldModel_Factory(Provider<ICurrencyProvider> currencyProvider,
      Provider<MPNumberFormatter> numberFormatterProvider) {
    this.currencyProvider = currencyProvider;
    this.numberFormatterProvider = numberFormatterProvider;
  }

  @Override
  public AmountInputFieldModel get() {
    return newInstance(currencyProvider.get(), numberFormatterProvider.get());
  }

  public static AmountInputFieldModel_Factory create(
      Provider<ICurrencyProvider> currencyProvider,
      Provider<MPNumberFormatter> numberFormatterProvider) {
    return new AmountInputFieldModel_Factory(currencyProvider, numberFormatterProvider);
  }

  /**
   * Static path for callers that already hold both dependencies; each call builds a new model.
   */
  public static AmountInputFieldModel newInstance(ICurrencyProvider currencyProvider,
      MPNumberFormatter numberFormatter) {
    return new AmountInputFieldModel(currencyProvider, numberFormatter);
  }
}
