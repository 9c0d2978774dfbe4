/*
 * Dagger factory that builds an MPDatabaseUpdater from a Context and an ILogger. The private
 * constructor leaves create() as the only way to get a factory, which stores both providers
 * without calling them.
 */
package com.jaltenia.moneyproandroid.datamanager.base;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPDatabaseUpdater_Factory implements Factory<MPDatabaseUpdater> {
  private final Provider<Context> contextProvider;

  private final Provider<ILogger> loggerProvider;

  private MPDatabaseUpdater_Factory(Provider<Context> contextProvider,
      Provider<ILogger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MPDatabaseUpdater get() {
    // Both providers are asked anew on each call, and a new updater is returned every time;
    // nothing is cached here.
    return newInstance(contextProvider.get(), loggerProvider.get());
  }

  public static MPDatabaseUpdater_Factory create(Provider<Context> contextProvider,
      Provider<ILogger> loggerProvider) {
    return new MPDatabaseUpdater_Factory(contextProvider, loggerProvider);
  }

  public static MPDatabaseUpdater newInstance(Context context, ILogger logger) {
    return new MPDatabaseUpdater(context, logger);
  }
}
