/*
 * Declares one method that takes a CurrencyActivityBase to inject its @Inject fields.
 */
package com.jaltenia.moneyproandroid.ui.baseActivities;

public interface CurrencyActivityBase_GeneratedInjector {
  void injectCurrencyActivityBase(CurrencyActivityBase currencyActivityBase);
}
