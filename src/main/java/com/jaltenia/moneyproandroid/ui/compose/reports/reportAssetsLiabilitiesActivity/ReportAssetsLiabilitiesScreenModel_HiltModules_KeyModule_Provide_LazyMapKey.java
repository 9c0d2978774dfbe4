/*
 * Same class-name key as the binds-side key class, here for the KeyModule flag entry;
 * keepFieldType declares a field of the model's type.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportAssetsLiabilitiesActivity;

public final class ReportAssetsLiabilitiesScreenModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.reports.reportAssetsLiabilitiesActivity.ReportAssetsLiabilitiesScreenModel" ;

  static ReportAssetsLiabilitiesScreenModel keepFieldType;
}
