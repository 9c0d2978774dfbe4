/*
 * Creates AWSMFARecoveryCodeScreenModel objects by joining seven dependencies, each held as a
 * Provider, with an isRestoreMode flag that is known only when a model is requested. create stores
 * the providers and resolves none of them. get resolves all seven in one call and passes them,
 * with the flag, to newInstance, which runs the model's constructor. Adding or reordering a
 * dependency means changing the fields, both constructor parameter lists and both forwarding calls
 * together, or the arguments will no longer line up with the model's constructor.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.recoveryCodeActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.billing.IBillingStoreInfoProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter;

import dagger.internal.Provider;

import sync.logic.MPSyncLogic;

public final class AWSMFARecoveryCodeScreenModel_Factory {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IDisableUIEmitter> disableUIEmitterProvider;

  private final Provider<IAlertDialogEmitter> dialogEmitterProvider;

  private final Provider<ISnackbarEmitter> snackbarEmitterProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IBillingStoreInfoProvider> storeInfoProvider;

  private AWSMFARecoveryCodeScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IBillingStoreInfoProvider> storeInfoProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.disableUIEmitterProvider = disableUIEmitterProvider;
    this.dialogEmitterProvider = dialogEmitterProvider;
    this.snackbarEmitterProvider = snackbarEmitterProvider;
    this.syncLogicProvider = syncLogicProvider;
    this.storeInfoProvider = storeInfoProvider;
  }

  /**
   * Each call takes a value from every provider in field order and then adds isRestoreMode.
   * Whether two models share a logger, emitter or sync logic depends on how those providers are
   * bound, not on this factory.
   */
  public AWSMFARecoveryCodeScreenModel get(boolean isRestoreMode) {
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), disableUIEmitterProvider.get(), dialogEmitterProvider.get(), snackbarEmitterProvider.get(), syncLogicProvider.get(), storeInfoProvider.get(), isRestoreMode);
  }

  /**
   * Only stores the providers, so building the factory is cheap, and no dependency is created
   * until get runs.
   */
  public static AWSMFARecoveryCodeScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IBillingStoreInfoProvider> storeInfoProvider) {
    return new AWSMFARecoveryCodeScreenModel_Factory(applicationContextProvider, loggerProvider, disableUIEmitterProvider, dialogEmitterProvider, snackbarEmitterProvider, syncLogicProvider, storeInfoProvider);
  }

  /**
   * Needs no factory instance, so a caller that already holds every dependency can build a model
   * directly. Within this class it is the only place the model's constructor is called.
   */
  public static AWSMFARecoveryCodeScreenModel newInstance(Context applicationContext,
      ILogger logger, IDisableUIEmitter disableUIEmitter, IAlertDialogEmitter dialogEmitter,
      ISnackbarEmitter snackbarEmitter, MPSyncLogic syncLogic,
      IBillingStoreInfoProvider storeInfoProvider, boolean isRestoreMode) {
    return new AWSMFARecoveryCodeScreenModel(applicationContext, logger, disableUIEmitter, dialogEmitter, snackbarEmitter, syncLogic, storeInfoProvider, isRestoreMode);
  }
}
