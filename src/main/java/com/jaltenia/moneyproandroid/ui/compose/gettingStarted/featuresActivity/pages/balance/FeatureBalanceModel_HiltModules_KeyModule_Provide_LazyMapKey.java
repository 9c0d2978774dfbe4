/*
 * Holds the fully qualified name of FeatureBalanceModel, used as the lazy map key of the KeyModule
 * entry. keepFieldType is never assigned and stays null.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.balance;

public final class FeatureBalanceModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.balance.FeatureBalanceModel";

  static FeatureBalanceModel keepFieldType = null;
}
