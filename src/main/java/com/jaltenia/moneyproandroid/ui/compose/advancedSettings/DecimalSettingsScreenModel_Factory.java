/*
 * Builds DecimalSettingsScreenModel instances for Dagger from a single settings provider. Each
 * get() resolves that provider and passes the value to newInstance, which calls the model's
 * constructor.
 */
package com.jaltenia.moneyproandroid.ui.compose.advancedSettings;

import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DecimalSettingsScreenModel_Factory implements Factory<DecimalSettingsScreenModel> {
  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private DecimalSettingsScreenModel_Factory(
      Provider<MPCommonSettingsBase> commonSettingsProvider) {
    this.commonSettingsProvider = commonSettingsProvider;
  }

  @Override
  public DecimalSettingsScreenModel get() {
    // The settings object is fetched on every call, so whether models share it depends on that
    // provider's scoping.
    return newInstance(commonSettingsProvider.get());
  }

  // The only way to get a factory, since the constructor is private; it resolves nothing until
  // get() runs.
  public static DecimalSettingsScreenModel_Factory create(
      Provider<MPCommonSettingsBase> commonSettingsProvider) {
    return new DecimalSettingsScreenModel_Factory(commonSettingsProvider);
  }

  public static DecimalSettingsScreenModel newInstance(MPCommonSettingsBase commonSettings) {
    return new DecimalSettingsScreenModel(commonSettings);
  }
}
