/*
 * Supplies MPOBConnection.Factory objects, which are the nested factory type rather than
 * MPOBConnection itself. get() reads a Context and an ILogger from the two stored providers and
 * passes them to newInstance.
 */
package onlineBanking.backend.objects;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPOBConnection_Factory_Factory implements Factory<MPOBConnection.Factory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  /**
   * This constructor is private, so create is the only way in. The providers are stored unchecked,
   * so a null one only fails when get() runs.
   */
  private MPOBConnection_Factory_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MPOBConnection.Factory get() {
    return newInstance(applicationContextProvider.get(), loggerProvider.get());
  }

  public static MPOBConnection_Factory_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider) {
    return new MPOBConnection_Factory_Factory(applicationContextProvider, loggerProvider);
  }

  public static MPOBConnection.Factory newInstance(Context applicationContext, ILogger logger) {
    return new MPOBConnection.Factory(applicationContext, logger);
  }
}
