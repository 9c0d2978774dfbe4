/*
 * Holds the fully qualified ProviderSearchScreenModel class name as a map key string, plus a field
 * of that type.
 */
package com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity;

public final class ProviderSearchScreenModel_HiltModules_BindsModule_Bind_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity.ProviderSearchScreenModel";

  static ProviderSearchScreenModel keepFieldType;
}
