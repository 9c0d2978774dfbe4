/*
 * Supplies MPAnalyticManager to Dagger from nine dependencies: the application Context, user-id
 * and sign-in info sources, AnalyticDataManager, AnalyticSettings, an executor, an event source,
 * an observer connector and a logger. AnalyticDataManager and AnalyticSettings are the types built
 * by the neighbouring factories, so they come from whatever providers are handed to create. create
 * stores all the providers, and get resolves them and passes the values to newInstance, which
 * calls the constructor.
 */
package com.jaltenia.moneyproandroid.logic.analytics;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.auth.IAWSSignInInfoProvider;
import sync.logic.auth.IAWSUserIdProvider;

public final class MPAnalyticManager_Factory implements Factory<MPAnalyticManager> {
  private final Provider<Context> applicationContextProvider;

  /**
   * userIdProvider, awsAccountProvider and eventProvider each hold a Dagger provider of an object
   * that is itself a provider-style interface; their names describe the inner object, which get
   * unwraps before construction.
   */
  private final Provider<IAWSUserIdProvider> userIdProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  private final Provider<AnalyticDataManager> analyticDataManagerProvider;

  private final Provider<AnalyticSettings> analyticSettingsProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<IEventProvider> eventProvider;

  private final Provider<IMPObserverConnector> observerConnectorProvider;

  private final Provider<ILogger> loggerProvider;

  private MPAnalyticManager_Factory(Provider<Context> applicationContextProvider,
      Provider<IAWSUserIdProvider> userIdProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<AnalyticDataManager> analyticDataManagerProvider,
      Provider<AnalyticSettings> analyticSettingsProvider, Provider<IExecutor> executorProvider,
      Provider<IEventProvider> eventProvider,
      Provider<IMPObserverConnector> observerConnectorProvider, Provider<ILogger> loggerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.userIdProvider = userIdProvider;
    this.awsAccountProvider = awsAccountProvider;
    this.analyticDataManagerProvider = analyticDataManagerProvider;
    this.analyticSettingsProvider = analyticSettingsProvider;
    this.executorProvider = executorProvider;
    this.eventProvider = eventProvider;
    this.observerConnectorProvider = observerConnectorProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MPAnalyticManager get() {
    // Each get call resolves all nine providers once and builds a new MPAnalyticManager; if any
    // provider throws, construction stops and the exception reaches the caller.
    return newInstance(applicationContextProvider.get(), userIdProvider.get(), awsAccountProvider.get(), analyticDataManagerProvider.get(), analyticSettingsProvider.get(), executorProvider.get(), eventProvider.get(), observerConnectorProvider.get(), loggerProvider.get());
  }

  public static MPAnalyticManager_Factory create(
      Provider<Context> applicationContextProvider, Provider<IAWSUserIdProvider> userIdProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<AnalyticDataManager> analyticDataManagerProvider,
      Provider<AnalyticSettings> analyticSettingsProvider, Provider<IExecutor> executorProvider,
      Provider<IEventProvider> eventProvider,
      Provider<IMPObserverConnector> observerConnectorProvider, Provider<ILogger> loggerProvider) {
    return new MPAnalyticManager_Factory(applicationContextProvider, userIdProvider, awsAccountProvider, analyticDataManagerProvider, analyticSettingsProvider, executorProvider, eventProvider, observerConnectorProvider, loggerProvider);
  }

  /**
   * Parameters line up with the MPAnalyticManager constructor position by position, so adding or
   * reordering a constructor parameter means changing this method, get and create together.
   */
  public static MPAnalyticManager newInstance(Context applicationContext,
      IAWSUserIdProvider userIdProvider, IAWSSignInInfoProvider awsAccountProvider,
      AnalyticDataManager analyticDataManager, AnalyticSettings analyticSettings,
      IExecutor executor, IEventProvider eventProvider, IMPObserverConnector observerConnector,
      ILogger logger) {
    return new MPAnalyticManager(applicationContext, userIdProvider, awsAccountProvider, analyticDataManager, analyticSettings, executor, eventProvider, observerConnector, logger);
  }
}
