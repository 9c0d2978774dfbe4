/*
 * Hilt_BalanceActivity casts its component to this interface to inject BalanceActivity.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceActivity;

public interface BalanceActivity_GeneratedInjector {
  void injectBalanceActivity(BalanceActivity balanceActivity);
}
