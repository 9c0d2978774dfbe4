/*
 * Declares the call the activity's component uses to inject a SignInActivity.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.signInActivity;

public interface SignInActivity_GeneratedInjector {
  void injectSignInActivity(SignInActivity signInActivity);
}
