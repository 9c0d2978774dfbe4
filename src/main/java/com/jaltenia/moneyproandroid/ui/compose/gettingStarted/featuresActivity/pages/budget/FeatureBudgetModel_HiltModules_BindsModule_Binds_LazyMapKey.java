/*
 * Holds the fully qualified name of FeatureBudgetModel, used as the lazy map key of the binds
 * entry. keepFieldType is never assigned and stays null.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.budget;

public final class FeatureBudgetModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.budget.FeatureBudgetModel";

  static FeatureBudgetModel keepFieldType = null;
}
