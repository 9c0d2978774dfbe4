/*
 * The call a component implements to fill LoginActivity's injected members.
 */
package com.jaltenia.moneyproandroid.ui.compose.localAuthentification.loginActivity;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
