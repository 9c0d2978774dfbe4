/*
 * Lets the activity component inject fields into a ProviderSearchActivity instance.
 */
package com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity;

public interface ProviderSearchActivity_GeneratedInjector {
  void injectProviderSearchActivity(
      ProviderSearchActivity providerSearchActivity);
}
