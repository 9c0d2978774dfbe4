/*
 * Supplies MPOnlineCategoryMatch.Factory objects whose only dependency is an ILogger. get() reads
 * the logger provider, and newInstance passes the logger to the nested Factory's constructor.
 */
package onlineBanking.categorization;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPOnlineCategoryMatch_Factory_Factory implements Factory<MPOnlineCategoryMatch.Factory> {
  private final Provider<ILogger> loggerProvider;

  private MPOnlineCategoryMatch_Factory_Factory(Provider<ILogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MPOnlineCategoryMatch.Factory get() {
    // Every call returns a fresh Factory object, because newInstance always uses new.
    return newInstance(loggerProvider.get());
  }

  public static MPOnlineCategoryMatch_Factory_Factory create(Provider<ILogger> loggerProvider) {
    return new MPOnlineCategoryMatch_Factory_Factory(loggerProvider);
  }

  public static MPOnlineCategoryMatch.Factory newInstance(ILogger logger) {
    return new MPOnlineCategoryMatch.Factory(logger);
  }
}
