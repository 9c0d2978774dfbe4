/*
 * Name-based key for BindsModule's map entry; lazyClassKeyName must stay equal to the model's
 * fully qualified class name.
 */
package com.jaltenia.moneyproandroid.ui.compose.billing.subscriptionSettingsActivity;

public final class SubscriptionSettingsScreenModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName =  "com.jaltenia.moneyproandroid.ui.compose.billing.subscriptionSettingsActivity.SubscriptionSettingsScreenModel";

  static SubscriptionSettingsScreenModel keepFieldType = null;
}
