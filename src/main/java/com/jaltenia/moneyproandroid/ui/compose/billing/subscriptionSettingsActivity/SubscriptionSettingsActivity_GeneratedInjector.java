/*
 * The activity's component must implement this contract, because Hilt_SubscriptionSettingsActivity
 * casts the component to it and calls its one method.
 */
package com.jaltenia.moneyproandroid.ui.compose.billing.subscriptionSettingsActivity;

public interface SubscriptionSettingsActivity_GeneratedInjector {
  void injectSubscriptionSettingsActivity(
      SubscriptionSettingsActivity subscriptionSettingsActivity);
}
