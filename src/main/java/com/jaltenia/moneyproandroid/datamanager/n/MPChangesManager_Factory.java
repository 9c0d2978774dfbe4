/*
 * Builds MPChangesManager from logger, observer-connector and event providers. create stores the
 * providers. Each get() reads them in logger, connector, event order and passes the values to
 * newInstance, which always constructs a new manager with that argument order.
 */
package com.jaltenia.moneyproandroid.datamanager.n;

import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPChangesManager_Factory implements Factory<MPChangesManager> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<IMPObserverConnector> connectorProvider;

  /**
   * Like its sibling fields this holds a Provider, even though its name drops the Provider suffix.
   */
  private final Provider<IEventProvider> eventProvider;

  private MPChangesManager_Factory(
      Provider<ILogger> loggerProvider,
      Provider<IMPObserverConnector> connectorProvider,
      Provider<IEventProvider> eventProvider) {
    this.loggerProvider = loggerProvider;
    this.connectorProvider = connectorProvider;
    this.eventProvider = eventProvider;
  }

  @Override
  public MPChangesManager get() {
    // Providers are read on every call, so nothing is cached between calls.
    return newInstance(loggerProvider.get(), connectorProvider.get(), eventProvider.get());
  }

  /**
   * The constructor is private, so instances come only from here.
   */
  public static MPChangesManager_Factory create(
      Provider<ILogger> loggerProvider,
      Provider<IMPObserverConnector> connectorProvider,
      Provider<IEventProvider> eventProvider) {
    return new MPChangesManager_Factory(loggerProvider, connectorProvider, eventProvider);
  }

  public static MPChangesManager newInstance(
      ILogger logger, IMPObserverConnector connector, IEventProvider eventProvider) {
    return new MPChangesManager(logger, connector, eventProvider);
  }
}
