/*
 * Declares one method that takes a ResetPasswordActivity for injection.
 */
package com.jaltenia.moneyproandroid.ui;

public interface ResetPasswordActivity_GeneratedInjector {
  void injectResetPasswordActivity(ResetPasswordActivity resetPasswordActivity);
}
