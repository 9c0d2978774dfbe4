/*
 * Builds MPOnlineBankingRefreshStateManager for Dagger from six providers: logging, an event
 * source, sign-in info, balances, and the online banking connection and provider managers. create
 * wraps the providers, and get reads each once in declaration order and passes the results to
 * newInstance, which calls the state manager's constructor. Nothing is cached between calls, so
 * each get returns a new state manager.
 */
package onlineBanking.logic;

import com.jaltenia.moneyproandroid.datamanager.logic.IBalancesProvider;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.auth.IAWSSignInInfoProvider;

public final class MPOnlineBankingRefreshStateManager_Factory implements Factory<MPOnlineBankingRefreshStateManager> {
  private final Provider<ILogger> loggerProvider;

  /**
   * Typed IEventProvider, whereas the two refresh manager factories request an IEventEmitter
   * instead.
   */
  private final Provider<IEventProvider> eventProvider;

  private final Provider<IAWSSignInInfoProvider> awsSignInInfoProvider;

  private final Provider<IBalancesProvider> balancesProvider;

  private final Provider<MPOnlineBankingConnectionManager> connectionManagerProvider;

  private final Provider<MPOnlineBankingProviderManager> providerManagerProvider;

  /**
   * Private; the providers arrive through create and are kept exactly as given.
   */
  private MPOnlineBankingRefreshStateManager_Factory(Provider<ILogger> loggerProvider,
      Provider<IEventProvider> eventProvider,
      Provider<IAWSSignInInfoProvider> awsSignInInfoProvider,
      Provider<IBalancesProvider> balancesProvider,
      Provider<MPOnlineBankingConnectionManager> connectionManagerProvider,
      Provider<MPOnlineBankingProviderManager> providerManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.eventProvider = eventProvider;
    this.awsSignInInfoProvider = awsSignInInfoProvider;
    this.balancesProvider = balancesProvider;
    this.connectionManagerProvider = connectionManagerProvider;
    this.providerManagerProvider = providerManagerProvider;
  }

  @Override
  public MPOnlineBankingRefreshStateManager get() {
    // The six provider reads happen in argument order before the constructor runs, and if any
    // provider throws, no state manager is built.
    return newInstance(loggerProvider.get(), eventProvider.get(), awsSignInInfoProvider.get(), balancesProvider.get(), connectionManagerProvider.get(), providerManagerProvider.get());
  }

  public static MPOnlineBankingRefreshStateManager_Factory create(
      Provider<ILogger> loggerProvider, Provider<IEventProvider> eventProvider,
      Provider<IAWSSignInInfoProvider> awsSignInInfoProvider,
      Provider<IBalancesProvider> balancesProvider,
      Provider<MPOnlineBankingConnectionManager> connectionManagerProvider,
      Provider<MPOnlineBankingProviderManager> providerManagerProvider) {
    return new MPOnlineBankingRefreshStateManager_Factory(loggerProvider, eventProvider, awsSignInInfoProvider, balancesProvider, connectionManagerProvider, providerManagerProvider);
  }

  public static MPOnlineBankingRefreshStateManager newInstance(ILogger logger,
      IEventProvider eventProvider, IAWSSignInInfoProvider awsSignInInfoProvider,
      IBalancesProvider balancesProvider, MPOnlineBankingConnectionManager connectionManager,
      MPOnlineBankingProviderManager providerManager) {
    return new MPOnlineBankingRefreshStateManager(logger, eventProvider, awsSignInInfoProvider, balancesProvider, connectionManager, providerManager);
  }
}
