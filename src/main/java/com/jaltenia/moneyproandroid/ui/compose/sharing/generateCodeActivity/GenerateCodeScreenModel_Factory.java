/*
 * Builds GenerateCodeScreenModel objects that need a url supplied at call time, alongside six
 * injected dependencies. For that reason it does not implement Factory, and get() takes the url as
 * an argument. create() stores the six providers. get(url) pulls one value from each provider and
 * forwards them, with the url, to newInstance(), which calls the model's constructor.
 * GenerateCodeScreenModel_Factory_Impl wraps this class so callers reach it through
 * GenerateCodeScreenModel.Factory.
 */
package com.jaltenia.moneyproandroid.ui.compose.sharing.generateCodeActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.billing.IBillingStoreInfoProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter;

import dagger.internal.Provider;

import sync.logic.MPSyncLogic;

public final class GenerateCodeScreenModel_Factory {
  /**
   * Providers are stored unresolved, and their values are fetched again on every get(url) call.
   */
  private final Provider<ILogger> loggerProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<IAlertDialogEmitter> dialogEmitterProvider;

  private final Provider<IDisableUIEmitter> disableUIEmitterProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IBillingStoreInfoProvider> storeInfoProvider;

  private GenerateCodeScreenModel_Factory(Provider<ILogger> loggerProvider,
      Provider<Context> applicationContextProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<MPSyncLogic> syncLogicProvider,
      Provider<IBillingStoreInfoProvider> storeInfoProvider) {
    this.loggerProvider = loggerProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.dialogEmitterProvider = dialogEmitterProvider;
    this.disableUIEmitterProvider = disableUIEmitterProvider;
    this.syncLogicProvider = syncLogicProvider;
    this.storeInfoProvider = storeInfoProvider;
  }

  /**
   * The url goes last, after the injected values. Nothing here checks it, so a null or empty url
   * reaches the model's constructor unchanged.
   */
  public GenerateCodeScreenModel get(String url) {
    return newInstance(loggerProvider.get(), applicationContextProvider.get(), dialogEmitterProvider.get(), disableUIEmitterProvider.get(), syncLogicProvider.get(), storeInfoProvider.get(), url);
  }

  public static GenerateCodeScreenModel_Factory create(Provider<ILogger> loggerProvider,
      Provider<Context> applicationContextProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<MPSyncLogic> syncLogicProvider,
      Provider<IBillingStoreInfoProvider> storeInfoProvider) {
    return new GenerateCodeScreenModel_Factory(loggerProvider, applicationContextProvider, dialogEmitterProvider, disableUIEmitterProvider, syncLogicProvider, storeInfoProvider);
  }

  /**
   * Parameter order puts the logger before the context, unlike
   * EnterCodeScreenModel_Factory.newInstance, so arguments must be passed in this order.
   */
  public static GenerateCodeScreenModel newInstance(ILogger logger, Context applicationContext,
      IAlertDialogEmitter dialogEmitter, IDisableUIEmitter disableUIEmitter,
      MPSyncLogic syncLogic, IBillingStoreInfoProvider storeInfoProvider, String url) {
    return new GenerateCodeScreenModel(logger, applicationContext, dialogEmitter, disableUIEmitter, syncLogic, storeInfoProvider, url);
  }
}
