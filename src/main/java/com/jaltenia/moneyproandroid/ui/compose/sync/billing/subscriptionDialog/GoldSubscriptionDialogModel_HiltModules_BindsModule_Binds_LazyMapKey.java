/*
 * Spells out GoldSubscriptionDialogModel's class name for its lazy map key in BindsModule; the
 * static field keeps that type referenced.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog;

public final class GoldSubscriptionDialogModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static GoldSubscriptionDialogModel keepFieldType;

  public static String lazyClassKeyName =
      "com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.GoldSubscriptionDialogModel";
}
