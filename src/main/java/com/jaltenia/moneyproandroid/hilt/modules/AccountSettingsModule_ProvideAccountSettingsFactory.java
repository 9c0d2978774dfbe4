/*
 * Supplies MPAccountSettings to Dagger through AccountSettingsModule.INSTANCE. Each get call
 * fetches the data manager from its provider and passes it straight to the module method. The
 * static provideAccountSettings lets a caller skip the provider wrapper and pass a data manager
 * directly.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AccountSettingsModule_ProvideAccountSettingsFactory implements Factory<MPAccountSettings> {
  private final Provider<MPDataManager> dataManagerProvider;

  private AccountSettingsModule_ProvideAccountSettingsFactory(
      Provider<MPDataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MPAccountSettings get() {
    return provideAccountSettings(dataManagerProvider.get());
  }

  public static AccountSettingsModule_ProvideAccountSettingsFactory create(
      Provider<MPDataManager> dataManagerProvider) {
    return new AccountSettingsModule_ProvideAccountSettingsFactory(dataManagerProvider);
  }

  public static MPAccountSettings provideAccountSettings(MPDataManager dataManager) {
    // checkNotNullFromProvides throws if the module returns null, so get never hands out a null
    // settings object.
    return Preconditions.checkNotNullFromProvides(AccountSettingsModule.INSTANCE.provideAccountSettings(dataManager));
  }
}
