/*
 * Names SubscriptionScreenModel as the lazy map key for KeyModule's entry; the static field keeps
 * a reference to that type.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.subscriptionActivity;

public final class SubscriptionScreenModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SubscriptionScreenModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.gettingStarted.subscriptionActivity.SubscriptionScreenModel";
}
