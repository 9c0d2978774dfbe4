/*
 * Builds EnterCodeScreenModel objects from seven dependency providers. create() stores the
 * providers in a new factory, and each get() call pulls one value from every provider and hands
 * them to newInstance(), which calls the model's constructor. The factory holds providers, not
 * their values, so each model receives whatever each provider returns at that moment. That may be
 * a new or shared object, depending on how the dependency is bound. Argument order must match the
 * constructor: context, logger, dialog emitter, disable-UI emitter, snackbar emitter, sync logic,
 * then store info.
 */
package com.jaltenia.moneyproandroid.ui.compose.sharing.enterCodeActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.billing.IBillingStoreInfoProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.MPSyncLogic;

public final class EnterCodeScreenModel_Factory implements Factory<EnterCodeScreenModel> {
  /**
   * Providers are kept unresolved, so no dependency is fetched until get() runs.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IAlertDialogEmitter> dialogEmitterProvider;

  private final Provider<IDisableUIEmitter> disableUIEmitterProvider;

  private final Provider<ISnackbarEmitter> snackbarEmitterProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IBillingStoreInfoProvider> storeInfoProvider;

  private EnterCodeScreenModel_Factory(Provider<Context> applicationContextProvider,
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

  @Override
  public EnterCodeScreenModel get() {
    // Calls each provider once per get(), left to right, so a provider that creates objects yields
    // a fresh one for every model built.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), dialogEmitterProvider.get(), disableUIEmitterProvider.get(), snackbarEmitterProvider.get(), syncLogicProvider.get(), storeInfoProvider.get());
  }

  /**
   * Returns a new factory on every call. No provider is checked for null here, so a null provider
   * only fails when get() calls it.
   */
  public static EnterCodeScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IBillingStoreInfoProvider> storeInfoProvider) {
    return new EnterCodeScreenModel_Factory(applicationContextProvider, loggerProvider, dialogEmitterProvider, disableUIEmitterProvider, snackbarEmitterProvider, syncLogicProvider, storeInfoProvider);
  }

  /**
   * Static route that skips the providers, for callers that already hold every dependency.
   */
  public static EnterCodeScreenModel newInstance(Context applicationContext, ILogger logger,
      IAlertDialogEmitter dialogEmitter, IDisableUIEmitter disableUIEmitter,
      ISnackbarEmitter snackbarEmitter, MPSyncLogic syncLogic,
      IBillingStoreInfoProvider storeInfoProvider) {
    return new EnterCodeScreenModel(applicationContext, logger, dialogEmitter, disableUIEmitter, snackbarEmitter, syncLogic, storeInfoProvider);
  }
}
