/*
 * Builds a GDPRDataListScreenModel from eight dependencies, each held as a Dagger Provider. create
 * wraps the providers in a factory without resolving any of them. Each get call then asks every
 * provider for a value and passes the values to newInstance in constructor order, and newInstance
 * calls the model's constructor. newInstance can also be called directly with ready values,
 * bypassing the providers.
 */
package com.jaltenia.moneyproandroid.ui.compose.gdpr.dataListActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.GDPRDataManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.ISyncInfoProvider;
import sync.logic.ISyncInteractor;

public final class GDPRDataListScreenModel_Factory implements Factory<GDPRDataListScreenModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IAlertDialogEmitter> dialogEmitterProvider;

  private final Provider<IDisableUIEmitter> disableUIEmitterProvider;

  private final Provider<ISnackbarEmitter> snackbarEmitterProvider;

  private final Provider<ISyncInteractor> syncInteractorProvider;

  /**
   * Supplies the ISyncInfoProvider that becomes the model's syncState argument.
   */
  private final Provider<ISyncInfoProvider> syncStateProvider;

  private final Provider<GDPRDataManager> gdprDataManagerProvider;

  /**
   * Private, so factories come only from create. It only stores the providers, so nothing is
   * resolved until get runs.
   */
  private GDPRDataListScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<ISyncInteractor> syncInteractorProvider,
      Provider<ISyncInfoProvider> syncStateProvider,
      Provider<GDPRDataManager> gdprDataManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.dialogEmitterProvider = dialogEmitterProvider;
    this.disableUIEmitterProvider = disableUIEmitterProvider;
    this.snackbarEmitterProvider = snackbarEmitterProvider;
    this.syncInteractorProvider = syncInteractorProvider;
    this.syncStateProvider = syncStateProvider;
    this.gdprDataManagerProvider = gdprDataManagerProvider;
  }

  @Override
  public GDPRDataListScreenModel get() {
    // Resolves all eight providers on every call and builds a new model. Whether a provider hands
    // back a shared or a fresh instance depends on that provider's own binding, not on this
    // factory.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), dialogEmitterProvider.get(), disableUIEmitterProvider.get(), snackbarEmitterProvider.get(), syncInteractorProvider.get(), syncStateProvider.get(), gdprDataManagerProvider.get());
  }

  /**
   * Makes a new factory object on each call; the component uses it to obtain a factory.
   */
  public static GDPRDataListScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<ISyncInteractor> syncInteractorProvider,
      Provider<ISyncInfoProvider> syncStateProvider,
      Provider<GDPRDataManager> gdprDataManagerProvider) {
    return new GDPRDataListScreenModel_Factory(applicationContextProvider, loggerProvider, dialogEmitterProvider, disableUIEmitterProvider, snackbarEmitterProvider, syncInteractorProvider, syncStateProvider, gdprDataManagerProvider);
  }

  /**
   * Static, so a model can be built without a factory instance. The argument order mirrors the
   * GDPRDataListScreenModel constructor, and get relies on that order when it passes the resolved
   * values.
   */
  public static GDPRDataListScreenModel newInstance(Context applicationContext, ILogger logger,
      IAlertDialogEmitter dialogEmitter, IDisableUIEmitter disableUIEmitter,
      ISnackbarEmitter snackbarEmitter, ISyncInteractor syncInteractor,
      ISyncInfoProvider syncState, GDPRDataManager gdprDataManager) {
    return new GDPRDataListScreenModel(applicationContext, logger, dialogEmitter, disableUIEmitter, snackbarEmitter, syncInteractor, syncState, gdprDataManager);
  }
}
