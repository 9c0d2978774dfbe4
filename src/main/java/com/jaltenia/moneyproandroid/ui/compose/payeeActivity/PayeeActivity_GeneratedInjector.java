/*
 * Contract a Dagger component implements so Hilt_PayeeActivity can inject a PayeeActivity.
 */
package com.jaltenia.moneyproandroid.ui.compose.payeeActivity;

public interface PayeeActivity_GeneratedInjector {
  void injectPayeeActivity(PayeeActivity payeeActivity);
}
