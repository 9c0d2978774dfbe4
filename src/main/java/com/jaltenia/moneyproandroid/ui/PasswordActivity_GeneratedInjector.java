/*
 * Declares the single call that fills a PasswordActivity's injected fields.
 */
package com.jaltenia.moneyproandroid.ui;

public interface PasswordActivity_GeneratedInjector {
  void injectPasswordActivity(PasswordActivity passwordActivity);
}
