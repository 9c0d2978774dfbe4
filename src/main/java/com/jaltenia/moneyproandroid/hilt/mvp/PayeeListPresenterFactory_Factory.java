/*
 * Creates PayeeListPresenterFactory objects for Dagger from five providers. create only stores the
 * providers and resolves nothing. Each call to get resolves all five providers afresh and passes
 * the results to newInstance, so each call builds a new factory from whatever those providers
 * return at that moment. newInstance can also be called directly with dependencies that are
 * already resolved.
 */
package com.jaltenia.moneyproandroid.hilt.mvp;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PayeeListPresenterFactory_Factory implements Factory<PayeeListPresenterFactory> {
  /**
   * Each field holds a provider rather than a value, so the dependency is looked up again on every
   * get call.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<IMPObserverConnector> connectorProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  /**
   * The constructor is private, so instances come only from create.
   */
  private PayeeListPresenterFactory_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<MPThemeManager> themeManagerProvider,
      Provider<IMPObserverConnector> connectorProvider,
      Provider<MPPayeeLogic> payeeLogicProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.connectorProvider = connectorProvider;
    this.payeeLogicProvider = payeeLogicProvider;
  }

  @Override
  public PayeeListPresenterFactory get() {
    // The arguments must follow the order of newInstance's parameters: context, logger, theme
    // manager, connector, then payee logic.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), themeManagerProvider.get(), connectorProvider.get(), payeeLogicProvider.get());
  }

  public static PayeeListPresenterFactory_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<IMPObserverConnector> connectorProvider,
      Provider<MPPayeeLogic> payeeLogicProvider) {
    return new PayeeListPresenterFactory_Factory(applicationContextProvider, loggerProvider, themeManagerProvider, connectorProvider, payeeLogicProvider);
  }

  public static PayeeListPresenterFactory newInstance(Context applicationContext, ILogger logger,
      MPThemeManager themeManager, IMPObserverConnector connector, MPPayeeLogic payeeLogic) {
    return new PayeeListPresenterFactory(applicationContext, logger, themeManager, connector, payeeLogic);
  }
}
