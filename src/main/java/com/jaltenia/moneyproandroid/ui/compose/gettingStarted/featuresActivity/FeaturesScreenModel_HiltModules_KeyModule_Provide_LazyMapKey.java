/*
 * Holds the fully qualified name of FeaturesScreenModel as the string key for the KeyModule map
 * entry.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity;

public final class FeaturesScreenModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.FeaturesScreenModel";

  static FeaturesScreenModel keepFieldType;
}
