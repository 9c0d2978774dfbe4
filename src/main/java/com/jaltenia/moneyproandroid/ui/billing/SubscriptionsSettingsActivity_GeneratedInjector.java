/*
 * Hilt component contract that injects a SubscriptionsSettingsActivity's members.
 */
package com.jaltenia.moneyproandroid.ui.billing;

public interface SubscriptionsSettingsActivity_GeneratedInjector {
  void injectSubscriptionsSettingsActivity(SubscriptionsSettingsActivity subscriptionsSettingsActivity);
}
