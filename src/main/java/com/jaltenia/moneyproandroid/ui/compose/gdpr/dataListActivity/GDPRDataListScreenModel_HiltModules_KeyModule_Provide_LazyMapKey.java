/*
 * Holds the fully qualified model class name that serves as the KeyModule map key, along with a
 * field typed to that class.
 */
package com.jaltenia.moneyproandroid.ui.compose.gdpr.dataListActivity;

public final class GDPRDataListScreenModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.gdpr.dataListActivity.GDPRDataListScreenModel";

  static GDPRDataListScreenModel keepFieldType;
}
