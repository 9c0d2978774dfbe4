/*
 * Sets the logger field of a SERedirectActivity from a Dagger Provider. injectMembers asks the
 * provider for a logger on each call. The static injectLogger assigns a given logger directly, so
 * the field must stay reachable from this package.
 */
package onlineBanking.ui;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({"RedundantSuppression"})
public final class SERedirectActivity_MembersInjector implements MembersInjector<SERedirectActivity> {
  private final Provider<ILogger> loggerProvider;

  public SERedirectActivity_MembersInjector(Provider<ILogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<SERedirectActivity> create(Provider<ILogger> loggerProvider) {
    return new SERedirectActivity_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(SERedirectActivity instance) {
    injectLogger(instance, loggerProvider.get());
  }

  public static void injectLogger(SERedirectActivity instance, ILogger logger) {
    instance.logger = logger;
  }
}
