/*
 * Builds PeriodicityMenuModel instances. create() stores one provider of account settings, and
 * each get() queries that provider and passes the result to newInstance(), which calls the model's
 * constructor, so every call gives a fresh model.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget;

import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PeriodicityMenuModel_Factory implements Factory<PeriodicityMenuModel> {
  private final Provider<IAccountSettingsProvider> accountSettingsProvider;

  private PeriodicityMenuModel_Factory(Provider<IAccountSettingsProvider> accountSettingsProvider) {
    this.accountSettingsProvider = accountSettingsProvider;
  }

  @Override
  public PeriodicityMenuModel get() {
    return newInstance(accountSettingsProvider.get());
  }

  public static PeriodicityMenuModel_Factory create(
      Provider<IAccountSettingsProvider> accountSettingsProvider) {
    return new PeriodicityMenuModel_Factory(accountSettingsProvider);
  }

  // Direct construction path for callers that already hold the settings; get() delegates here, so
  // both paths build the model the same way.
  public static PeriodicityMenuModel newInstance(IAccountSettingsProvider accountSettings) {
    return new PeriodicityMenuModel(accountSettings);
  }
}
