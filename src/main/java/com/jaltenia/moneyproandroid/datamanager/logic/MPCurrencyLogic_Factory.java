/*
 * Builds MPCurrencyLogic for the Dagger graph from eight providers, one for each constructor
 * argument. create stores the providers; get reads each one and hands the values to newInstance,
 * which calls the constructor in the same order: logger, event emitter, request manager, common
 * settings, executor, sync items writer, data manager and currency factory.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.ISyncItemsWriter;

public final class MPCurrencyLogic_Factory implements Factory<MPCurrencyLogic> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<IEventEmitter> eventEmitterProvider;

  private final Provider<HttpRequestManager> requestManagerProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<ISyncItemsWriter> syncItemsWriterProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPCurrency.Factory> factoryCurrencyProvider;

  /**
   * Private, so instances come only from create; the fields hold the providers, not their values.
   */
  private MPCurrencyLogic_Factory(Provider<ILogger> loggerProvider,
      Provider<IEventEmitter> eventEmitterProvider,
      Provider<HttpRequestManager> requestManagerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<IExecutor> executorProvider,
      Provider<ISyncItemsWriter> syncItemsWriterProvider,
      Provider<MPDataManager> dataManagerProvider,
      Provider<MPCurrency.Factory> factoryCurrencyProvider) {
    this.loggerProvider = loggerProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.requestManagerProvider = requestManagerProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.executorProvider = executorProvider;
    this.syncItemsWriterProvider = syncItemsWriterProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.factoryCurrencyProvider = factoryCurrencyProvider;
  }

  @Override
  public MPCurrencyLogic get() {
    // No caching happens here: each call reads every provider and constructs a new
    // MPCurrencyLogic.
    return newInstance(loggerProvider.get(), eventEmitterProvider.get(), requestManagerProvider.get(), commonSettingsProvider.get(), executorProvider.get(), syncItemsWriterProvider.get(), dataManagerProvider.get(), factoryCurrencyProvider.get());
  }

  /**
   * Wraps the providers without reading any of them, so no dependency is resolved until get runs.
   */
  public static MPCurrencyLogic_Factory create(Provider<ILogger> loggerProvider,
      Provider<IEventEmitter> eventEmitterProvider,
      Provider<HttpRequestManager> requestManagerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<IExecutor> executorProvider,
      Provider<ISyncItemsWriter> syncItemsWriterProvider,
      Provider<MPDataManager> dataManagerProvider,
      Provider<MPCurrency.Factory> factoryCurrencyProvider) {
    return new MPCurrencyLogic_Factory(loggerProvider, eventEmitterProvider, requestManagerProvider, commonSettingsProvider, executorProvider, syncItemsWriterProvider, dataManagerProvider, factoryCurrencyProvider);
  }

  /**
   * Can also be called with ready values, which go straight to the constructor; the constructor
   * then keeps the sync items writer and logs its init message.
   */
  public static MPCurrencyLogic newInstance(ILogger logger, IEventEmitter eventEmitter,
      HttpRequestManager requestManager, MPCommonSettingsBase commonSettings, IExecutor executor,
      ISyncItemsWriter syncItemsWriter, MPDataManager dataManager,
      MPCurrency.Factory factoryCurrency) {
    return new MPCurrencyLogic(logger, eventEmitter, requestManager, commonSettings, executor, syncItemsWriter, dataManager, factoryCurrency);
  }
}
