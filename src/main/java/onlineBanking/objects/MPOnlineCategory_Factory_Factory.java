/*
 * Supplies MPOnlineCategory.Factory to Dagger, building a new one from the logger provider on
 * every get; newInstance builds one from a ready logger.
 */
package onlineBanking.objects;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPOnlineCategory_Factory_Factory implements Factory<MPOnlineCategory.Factory> {
  private final Provider<ILogger> loggerProvider;

  private MPOnlineCategory_Factory_Factory(Provider<ILogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MPOnlineCategory.Factory get() {
    // Asks the provider for a logger on each call, so no Factory is reused.
    return newInstance(loggerProvider.get());
  }

  public static MPOnlineCategory_Factory_Factory create(Provider<ILogger> loggerProvider) {
    return new MPOnlineCategory_Factory_Factory(loggerProvider);
  }

  public static MPOnlineCategory.Factory newInstance(ILogger logger) {
    return new MPOnlineCategory.Factory(logger);
  }
}
