/*
 * Name-based key for KeyModule's map entry; its string names the same model class as the
 * BindsModule key, so both entries line up.
 */
package com.jaltenia.moneyproandroid.ui.compose.billing.subscriptionSettingsActivity;

public final class SubscriptionSettingsScreenModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName =  "com.jaltenia.moneyproandroid.ui.compose.billing.subscriptionSettingsActivity.SubscriptionSettingsScreenModel";

  static SubscriptionSettingsScreenModel keepFieldType = null;
}
