/*
 * Declares the method through which Hilt injects LoginActivity's fields.
 */
package com.jaltenia.moneyproandroid;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
