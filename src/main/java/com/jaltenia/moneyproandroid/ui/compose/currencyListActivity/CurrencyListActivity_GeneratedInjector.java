/*
 * Declares the one method a component uses to supply a CurrencyListActivity's injected members.
 */
package com.jaltenia.moneyproandroid.ui.compose.currencyListActivity;

public interface CurrencyListActivity_GeneratedInjector {
  void injectCurrencyListActivity(CurrencyListActivity currencyListActivity);
}
