/*
 * Builds AWSProfileSettingsScreenModel instances for Dagger from eleven dependency providers.
 * create only stores the providers and resolves none of them. Each get call asks every provider
 * for a value and passes the results to newInstance, which calls the model's constructor directly.
 * Nothing is cached here, so every get returns a new model built from whatever each provider
 * returns at that moment; whether a dependency is shared is decided by its provider, not by this
 * factory. newInstance can also be called with ready-made objects, which skips the providers
 * entirely.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.userSettingsActivity;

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
import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;
import sync.logic.auth.IUserUpdater;

public final class AWSProfileSettingsScreenModel_Factory implements Factory<AWSProfileSettingsScreenModel> {
  /**
   * Supplies the application Context. Like every provider field here, it is set once in the
   * constructor and read only inside get.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IAlertDialogEmitter> dialogEmitterProvider;

  private final Provider<IDisableUIEmitter> disableUIEmitterProvider;

  private final Provider<ISnackbarEmitter> snackbarEmitterProvider;

  private final Provider<ISyncInfoProvider> syncInfoProvider;

  private final Provider<ISyncInteractor> syncInteractorProvider;

  private final Provider<IAWSSignInInfoProvider> awsSignInInfoProvider;

  /**
   * Supplies the IUserUpdater that reaches the model's constructor as its userManager argument;
   * the field keeps the provider name, not the type name.
   */
  private final Provider<IUserUpdater> userManagerProvider;

  private final Provider<GDPRDataManager> gdprDataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  /**
   * Private, so instances come only from create. It only stores the providers, so no dependency is
   * resolved before get runs.
   */
  private AWSProfileSettingsScreenModel_Factory(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<ISyncInfoProvider> syncInfoProvider,
      Provider<ISyncInteractor> syncInteractorProvider,
      Provider<IAWSSignInInfoProvider> awsSignInInfoProvider,
      Provider<IUserUpdater> userManagerProvider,
      Provider<GDPRDataManager> gdprDataManagerProvider,
      Provider<MPSyncLogic> syncLogicProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.dialogEmitterProvider = dialogEmitterProvider;
    this.disableUIEmitterProvider = disableUIEmitterProvider;
    this.snackbarEmitterProvider = snackbarEmitterProvider;
    this.syncInfoProvider = syncInfoProvider;
    this.syncInteractorProvider = syncInteractorProvider;
    this.awsSignInInfoProvider = awsSignInInfoProvider;
    this.userManagerProvider = userManagerProvider;
    this.gdprDataManagerProvider = gdprDataManagerProvider;
    this.syncLogicProvider = syncLogicProvider;
  }

  @Override
  public AWSProfileSettingsScreenModel get() {
    // The arguments must follow newInstance's parameter order. Each of the eleven parameters has a
    // distinct type, so a wrong order fails to compile rather than silently swapping two values.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), dialogEmitterProvider.get(), disableUIEmitterProvider.get(), snackbarEmitterProvider.get(), syncInfoProvider.get(), syncInteractorProvider.get(), awsSignInInfoProvider.get(), userManagerProvider.get(), gdprDataManagerProvider.get(), syncLogicProvider.get());
  }

  /**
   * Static entry point that stands in for the private constructor. It passes the providers through
   * as given and checks none of them for null.
   */
  public static AWSProfileSettingsScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<ISyncInfoProvider> syncInfoProvider,
      Provider<ISyncInteractor> syncInteractorProvider,
      Provider<IAWSSignInInfoProvider> awsSignInInfoProvider,
      Provider<IUserUpdater> userManagerProvider,
      Provider<GDPRDataManager> gdprDataManagerProvider,
      Provider<MPSyncLogic> syncLogicProvider) {
    return new AWSProfileSettingsScreenModel_Factory(applicationContextProvider, loggerProvider, dialogEmitterProvider, disableUIEmitterProvider, snackbarEmitterProvider, syncInfoProvider, syncInteractorProvider, awsSignInInfoProvider, userManagerProvider, gdprDataManagerProvider, syncLogicProvider);
  }

  /**
   * Passes its arguments to the model constructor exactly as received, with no provider lookup, so
   * a caller that already holds the eleven dependencies can build a model directly.
   */
  public static AWSProfileSettingsScreenModel newInstance(Context applicationContext,
      ILogger logger, IAlertDialogEmitter dialogEmitter, IDisableUIEmitter disableUIEmitter,
      ISnackbarEmitter snackbarEmitter, ISyncInfoProvider syncInfo, ISyncInteractor syncInteractor,
      IAWSSignInInfoProvider awsSignInInfo, IUserUpdater userManager,
      GDPRDataManager gdprDataManager, MPSyncLogic syncLogic) {
    return new AWSProfileSettingsScreenModel(applicationContext, logger, dialogEmitter, disableUIEmitter, snackbarEmitter, syncInfo, syncInteractor, awsSignInInfo, userManager, gdprDataManager, syncLogic);
  }
}
