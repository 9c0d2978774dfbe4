/*
 * Builds MPNotificationManager instances for Dagger from seven dependency providers. create stores
 * the providers. get takes one value from each provider in a fixed order and hands them to
 * newInstance, which calls the manager's constructor directly. newInstance can also be called on
 * its own when all seven dependencies are already in hand.
 */
package com.jaltenia.moneyproandroid.datamanager.notifications;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Only the providers are held here, never a built manager, so nothing is cached between calls to
 * get.
 */
public final class MPNotificationManager_Factory implements Factory<MPNotificationManager> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<IMPObserverConnector> connectorProvider;

  private final Provider<MPAppStateManager> appStateManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<MPNotificationGenerationLogic> generationLogicProvider;

  /**
   * Private, so instances come only through create; the providers are stored as passed.
   */
  private MPNotificationManager_Factory(Provider<ILogger> loggerProvider,
      Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> connectorProvider,
      Provider<MPAppStateManager> appStateManagerProvider, Provider<Context> contextProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPNotificationGenerationLogic> generationLogicProvider) {
    this.loggerProvider = loggerProvider;
    this.executorProvider = executorProvider;
    this.connectorProvider = connectorProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.contextProvider = contextProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.generationLogicProvider = generationLogicProvider;
  }

  /**
   * Resolves every provider at call time, so each call constructs a new MPNotificationManager from
   * whatever the providers return at that moment.
   */
  @Override
  public MPNotificationManager get() {
    // The argument order follows the newInstance parameter list, which in turn follows the
    // manager's constructor; both lists must change together.
    return newInstance(loggerProvider.get(), executorProvider.get(), connectorProvider.get(), appStateManagerProvider.get(), contextProvider.get(), commonSettingsProvider.get(), generationLogicProvider.get());
  }

  /**
   * Takes the providers without resolving any of them, so no dependency is created until get runs.
   */
  public static MPNotificationManager_Factory create(Provider<ILogger> loggerProvider,
      Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> connectorProvider,
      Provider<MPAppStateManager> appStateManagerProvider, Provider<Context> contextProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPNotificationGenerationLogic> generationLogicProvider) {
    return new MPNotificationManager_Factory(loggerProvider, executorProvider, connectorProvider, appStateManagerProvider, contextProvider, commonSettingsProvider, generationLogicProvider);
  }

  /**
   * Skips the providers entirely, letting a caller that already holds the dependencies build the
   * manager without a factory object.
   */
  public static MPNotificationManager newInstance(ILogger logger, IExecutor executor,
      IMPObserverConnector connector, MPAppStateManager appStateManager, Context context,
      MPCommonSettingsBase commonSettings, MPNotificationGenerationLogic generationLogic) {
    return new MPNotificationManager(logger, executor, connector, appStateManager, context, commonSettings, generationLogic);
  }
}
