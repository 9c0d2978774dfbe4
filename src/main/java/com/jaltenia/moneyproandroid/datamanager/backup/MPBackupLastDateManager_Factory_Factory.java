/*
 * Dagger factory that supplies MPBackupLastDateManager.Factory objects, resolving the common
 * settings provider on each get; newInstance does the same from a ready settings object.
 */
package com.jaltenia.moneyproandroid.datamanager.backup;

import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPBackupLastDateManager_Factory_Factory implements Factory<MPBackupLastDateManager.Factory> {
  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private MPBackupLastDateManager_Factory_Factory(
      Provider<MPCommonSettingsBase> commonSettingsProvider) {
    this.commonSettingsProvider = commonSettingsProvider;
  }

  @Override
  public MPBackupLastDateManager.Factory get() {
    // Nothing is cached here, so each call returns a new factory object holding whatever settings
    // the provider hands back.
    return new MPBackupLastDateManager.Factory(commonSettingsProvider.get());
  }

  public static MPBackupLastDateManager_Factory_Factory create(
      Provider<MPCommonSettingsBase> commonSettingsProvider) {
    return new MPBackupLastDateManager_Factory_Factory(commonSettingsProvider);
  }

  public static MPBackupLastDateManager.Factory newInstance(
      MPCommonSettingsBase commonSettings) {
    return new MPBackupLastDateManager.Factory(commonSettings);
  }
}
