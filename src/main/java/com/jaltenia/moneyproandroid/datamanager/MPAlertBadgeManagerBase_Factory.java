/*
 * Supplies MPAlertBadgeManagerBase instances to Dagger. create stores providers for the
 * application context, the executor and the data manager. get reads all three on each call and
 * passes them to newInstance, which runs the constructor. Because that constructor registers with
 * the data manager, each manager that get creates subscribes itself there.
 */
package com.jaltenia.moneyproandroid.datamanager;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPAlertBadgeManagerBase_Factory implements Factory<MPAlertBadgeManagerBase> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private MPAlertBadgeManagerBase_Factory(Provider<Context> applicationContextProvider,
      Provider<IExecutor> executorProvider, Provider<MPDataManager> dataManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.executorProvider = executorProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MPAlertBadgeManagerBase get() {
    // Arguments are fetched in constructor order: context, then executor, then data manager.
    return newInstance(applicationContextProvider.get(), executorProvider.get(), dataManagerProvider.get());
  }

  public static MPAlertBadgeManagerBase_Factory create(
      Provider<Context> applicationContextProvider, Provider<IExecutor> executorProvider,
      Provider<MPDataManager> dataManagerProvider) {
    return new MPAlertBadgeManagerBase_Factory(applicationContextProvider, executorProvider, dataManagerProvider);
  }

  /**
   * A static entry point that bypasses the providers, so callers must supply all three
   * dependencies themselves.
   */
  public static MPAlertBadgeManagerBase newInstance(Context applicationContext,
      IExecutor executor, MPDataManager dataManager) {
    return new MPAlertBadgeManagerBase(applicationContext, executor, dataManager);
  }
}
