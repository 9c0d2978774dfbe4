/*
 * Contract a Dagger component implements so Hilt_PayeeListActivity can inject a PayeeListActivity.
 */
package com.jaltenia.moneyproandroid.ui.compose.payeeListActivity;

public interface PayeeListActivity_GeneratedInjector {
  void injectPayeeListActivity(PayeeListActivity payeeListActivity);
}
