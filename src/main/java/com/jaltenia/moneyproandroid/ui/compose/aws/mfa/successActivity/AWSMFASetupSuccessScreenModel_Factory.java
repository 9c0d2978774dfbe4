/*
 * Builds AWSMFASetupSuccessScreenModel instances from seven injected dependencies plus a boolean
 * chosen by the caller. create stores seven Providers once. On each get, every provider is read
 * and the values pass, with the flag, to newInstance, which calls the model constructor. Compared
 * with the enter-code factory, this one also supplies an alert dialog emitter, the sync logic and
 * billing store info. Nothing is cached between calls.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.successActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.billing.IBillingStoreInfoProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter;

import dagger.internal.Provider;

import sync.logic.MPSyncLogic;

public final class AWSMFASetupSuccessScreenModel_Factory {
  /**
   * The seven provider fields are read in declaration order on every get and never replaced after
   * construction.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IAlertDialogEmitter> dialogEmitterProvider;

  private final Provider<IDisableUIEmitter> disableUIEmitterProvider;

  private final Provider<ISnackbarEmitter> snackbarEmitterProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IBillingStoreInfoProvider> storeInfoProvider;

  /**
   * Private, so instances come only through create.
   */
  private AWSMFASetupSuccessScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IBillingStoreInfoProvider> storeInfoProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.dialogEmitterProvider = dialogEmitterProvider;
    this.disableUIEmitterProvider = disableUIEmitterProvider;
    this.snackbarEmitterProvider = snackbarEmitterProvider;
    this.syncLogicProvider = syncLogicProvider;
    this.storeInfoProvider = storeInfoProvider;
  }

  /**
   * The flag is not injected and must come from the caller; each call produces a new model and
   * asks every provider again, so whether dependencies are shared across models depends only on
   * the providers' scoping.
   */
  public AWSMFASetupSuccessScreenModel get(boolean temporaryScreenModel) {
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), dialogEmitterProvider.get(), disableUIEmitterProvider.get(), snackbarEmitterProvider.get(), syncLogicProvider.get(), storeInfoProvider.get(), temporaryScreenModel);
  }

  /**
   * Parameter order here matches the constructor and newInstance; swapping two providers of the
   * same interface type would compile but wire the wrong dependency.
   */
  public static AWSMFASetupSuccessScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IBillingStoreInfoProvider> storeInfoProvider) {
    return new AWSMFASetupSuccessScreenModel_Factory(applicationContextProvider, loggerProvider, dialogEmitterProvider, disableUIEmitterProvider, snackbarEmitterProvider, syncLogicProvider, storeInfoProvider);
  }

  /**
   * Argument order must match the model constructor exactly; it builds a model from ready values
   * without any provider.
   */
  public static AWSMFASetupSuccessScreenModel newInstance(Context applicationContext, ILogger logger,
      IAlertDialogEmitter dialogEmitter, IDisableUIEmitter disableUIEmitter,
      ISnackbarEmitter snackbarEmitter, MPSyncLogic syncLogic,
      IBillingStoreInfoProvider storeInfoProvider, boolean temporaryScreenModel) {
    return new AWSMFASetupSuccessScreenModel(applicationContext, logger, dialogEmitter, disableUIEmitter, snackbarEmitter, syncLogic, storeInfoProvider, temporaryScreenModel);
  }
}
