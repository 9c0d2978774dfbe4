/*
 * Provides MPBackendManager objects built from an MPDataManager. get resolves the data manager on
 * each call and forwards it through the static provideBackendManager. That method calls the
 * module's single INSTANCE and refuses a null return.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import sync.logic.MPBackendManager;

public final class BackendManagerModule_ProvideBackendManagerFactory implements Factory<MPBackendManager> {
  private final Provider<MPDataManager> dataManagerProvider;

  private BackendManagerModule_ProvideBackendManagerFactory(
      Provider<MPDataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MPBackendManager get() {
    // How often a data manager is obtained, and whether it is shared, follows from the scope of
    // dataManagerProvider.
    return provideBackendManager(dataManagerProvider.get());
  }

  public static BackendManagerModule_ProvideBackendManagerFactory create(
      Provider<MPDataManager> dataManagerProvider) {
    return new BackendManagerModule_ProvideBackendManagerFactory(dataManagerProvider);
  }

  public static MPBackendManager provideBackendManager(MPDataManager dataManager) {
    // A null from BackendManagerModule turns into a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(BackendManagerModule.INSTANCE.provideBackendManager(dataManager));
  }
}
