/*
 * Holds the fully qualified name of FeatureTransactionPageModel, used as the lazy map key of the
 * KeyModule entry. keepFieldType is never assigned and stays null.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.transaction;

public final class FeatureTransactionPageModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.transaction.FeatureTransactionPageModel";

  static FeatureTransactionPageModel keepFieldType = null;
}
