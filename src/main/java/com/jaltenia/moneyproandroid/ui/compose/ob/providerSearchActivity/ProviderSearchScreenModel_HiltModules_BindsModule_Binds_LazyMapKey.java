/*
 * Holds ProviderSearchScreenModel's qualified class name as a string map key. The unused field
 * keeps that type referenced.
 */
package com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity;

public final class ProviderSearchScreenModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity.ProviderSearchScreenModel";

  @SuppressWarnings("unused")
  static ProviderSearchScreenModel keepFieldType;
}
