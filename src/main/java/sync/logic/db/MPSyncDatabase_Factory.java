/*
 * Dagger factory that builds MPSyncDatabase from a context and a logger. create only stores the
 * two providers. Each get() call reads both providers afresh and passes the values to newInstance,
 * which returns a new object every time and can also be called directly.
 */
package sync.logic.db;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPSyncDatabase_Factory implements Factory<MPSyncDatabase> {
  private final Provider<Context> contextProvider;

  private final Provider<ILogger> loggerProvider;

  private MPSyncDatabase_Factory(Provider<Context> contextProvider,
      Provider<ILogger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MPSyncDatabase get() {
    return newInstance(contextProvider.get(), loggerProvider.get());
  }

  public static MPSyncDatabase_Factory create(Provider<Context> contextProvider,
      Provider<ILogger> loggerProvider) {
    return new MPSyncDatabase_Factory(contextProvider, loggerProvider);
  }

  public static MPSyncDatabase newInstance(Context context, ILogger logger) {
    return new MPSyncDatabase(context, logger);
  }
}
