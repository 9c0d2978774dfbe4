/*
 * Declares the one call that injects dependencies into an EmailLoginActivity instance.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity;

public interface EmailLoginActivity_GeneratedInjector {
  void injectEmailLoginActivity(EmailLoginActivity emailLoginActivity);
}
