/*
 * Builds a GDPRDataManager for the dependency graph from providers of the application Context, an
 * ILogger and the MPSyncLogic. The constructor and create only store the providers. get resolves
 * them and passes the values to newInstance, which calls the GDPRDataManager constructor directly.
 */
package com.jaltenia.moneyproandroid.logic;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;

import javax.inject.Provider;

import sync.logic.MPSyncLogic;

public final class GDPRDataManager_Factory implements Factory<GDPRDataManager> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  public GDPRDataManager_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<MPSyncLogic> syncLogicProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.syncLogicProvider = syncLogicProvider;
  }

  @Override
  public GDPRDataManager get() {
    // No instance is cached here: each call resolves the providers again and constructs a new
    // GDPRDataManager.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), syncLogicProvider.get());
  }

  public static GDPRDataManager_Factory create(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<MPSyncLogic> syncLogicProvider) {
    return new GDPRDataManager_Factory(applicationContextProvider, loggerProvider, syncLogicProvider);
  }

  public static GDPRDataManager newInstance(Context applicationContext, ILogger logger,
      MPSyncLogic syncLogic) {
    return new GDPRDataManager(applicationContext, logger, syncLogic);
  }
}
