/*
 * Supplies MPSecureStorage to Dagger by resolving the data manager from its provider and passing
 * it to SecureStorageModule.INSTANCE on every get call.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.utils.MPSecureStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SecureStorageModule_ProvideSecureStorageFactory implements Factory<MPSecureStorage> {
  private final Provider<MPDataManager> dataManagerProvider;

  private SecureStorageModule_ProvideSecureStorageFactory(
      Provider<MPDataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MPSecureStorage get() {
    return provideSecureStorage(dataManagerProvider.get());
  }

  /**
   * create only stores the provider, and nothing is resolved until get runs.
   */
  public static SecureStorageModule_ProvideSecureStorageFactory create(
      Provider<MPDataManager> dataManagerProvider) {
    return new SecureStorageModule_ProvideSecureStorageFactory(dataManagerProvider);
  }

  public static MPSecureStorage provideSecureStorage(MPDataManager dataManager) {
    // checkNotNullFromProvides rejects a null from the module, so injection fails at once rather
    // than delivering a null storage object.
    return Preconditions.checkNotNullFromProvides(SecureStorageModule.INSTANCE.provideSecureStorage(dataManager));
  }
}
