/*
 * Declares the call the activity's component uses to inject a SubscriptionActivity.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.subscriptionActivity;

public interface SubscriptionActivity_GeneratedInjector {
  void injectSubscriptionActivity(SubscriptionActivity subscriptionActivity);
}
