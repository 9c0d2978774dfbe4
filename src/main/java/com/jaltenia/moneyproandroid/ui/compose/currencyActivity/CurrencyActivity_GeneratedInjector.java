/*
 * Declares the one method a component uses to supply a CurrencyActivity's injected members.
 */
package com.jaltenia.moneyproandroid.ui.compose.currencyActivity;

public interface CurrencyActivity_GeneratedInjector {
  void injectCurrencyActivity(CurrencyActivity currencyActivity);
}
