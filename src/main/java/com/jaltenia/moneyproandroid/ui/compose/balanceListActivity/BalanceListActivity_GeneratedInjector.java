/*
 * Interface the dependency component implements to fill in the injected members of a
 * BalanceListActivity.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceListActivity;

public interface BalanceListActivity_GeneratedInjector {
  void injectBalanceListActivity(BalanceListActivity balanceListActivity);
}
