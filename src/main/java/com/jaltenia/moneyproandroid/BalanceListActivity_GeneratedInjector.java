/*
 * Declares the one hook that injects a BalanceListActivity's fields.
 */
package com.jaltenia.moneyproandroid;

public interface BalanceListActivity_GeneratedInjector {
  void injectBalanceListActivity(BalanceListActivity balanceListActivity);
}
