/*
 * The one method a component exposes to inject a PasswordActivity.
 */
package com.jaltenia.moneyproandroid.ui.compose.passwordActivity;

public interface PasswordActivity_GeneratedInjector {
  void injectPasswordActivity(PasswordActivity passwordActivity);
}
