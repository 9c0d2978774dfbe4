/*
 * Creates AWSMFAResetScreenModel objects from six Provider-held dependencies and a userName that
 * the caller supplies for each request. create only stores the providers. get resolves all six and
 * passes them, with the userName, to newInstance, which runs the model's constructor. Fields,
 * constructor parameters and both forwarding calls must keep the same order as the model's
 * constructor when a dependency is added or moved.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.resetActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.billing.IBillingStoreInfoProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter;

import dagger.internal.Provider;

import sync.logic.MPSyncLogic;

public final class AWSMFAResetScreenModel_Factory {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IAlertDialogEmitter> dialogEmitterProvider;

  private final Provider<ISnackbarEmitter> snackbarEmitterProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IBillingStoreInfoProvider> storeInfoProvider;

  private AWSMFAResetScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IBillingStoreInfoProvider> storeInfoProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.dialogEmitterProvider = dialogEmitterProvider;
    this.snackbarEmitterProvider = snackbarEmitterProvider;
    this.syncLogicProvider = syncLogicProvider;
    this.storeInfoProvider = storeInfoProvider;
  }

  /**
   * Pulls a fresh value from each provider on every call. Any sharing between models comes from
   * how the providers are bound, not from this factory. The userName is passed through unchanged
   * and unchecked.
   */
  public AWSMFAResetScreenModel get(String userName) {
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), dialogEmitterProvider.get(), snackbarEmitterProvider.get(), syncLogicProvider.get(), storeInfoProvider.get(), userName);
  }

  public static AWSMFAResetScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IBillingStoreInfoProvider> storeInfoProvider) {
    return new AWSMFAResetScreenModel_Factory(applicationContextProvider, loggerProvider, dialogEmitterProvider, snackbarEmitterProvider, syncLogicProvider, storeInfoProvider);
  }

  /**
   * Static path that needs no factory, for callers that already hold every dependency. It is the
   * only place in this class that calls the model's constructor.
   */
  public static AWSMFAResetScreenModel newInstance(Context applicationContext, ILogger logger,
      IAlertDialogEmitter dialogEmitter, ISnackbarEmitter snackbarEmitter, MPSyncLogic syncLogic,
      IBillingStoreInfoProvider storeInfoProvider, String userName) {
    return new AWSMFAResetScreenModel(applicationContext, logger, dialogEmitter, snackbarEmitter, syncLogic, storeInfoProvider, userName);
  }
}
