/*
 * Declares the single method that fills a BalanceActivity's dependencies.
 */
package com.jaltenia.moneyproandroid.ui;

public interface BalanceActivity_GeneratedInjector {
  void injectBalanceActivity(BalanceActivity balanceActivity);
}
