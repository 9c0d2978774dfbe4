/*
 * Builds AWSProfileSettingsScreenModel instances for Dagger from eleven providers. The static
 * create method is the only way to obtain a factory, since the constructor is private, and it
 * stores each provider in a final field. Each get call then asks every provider for a value and
 * passes them through newInstance to the model constructor, so every call yields a new model.
 * newInstance also serves callers that already hold the dependencies and need no providers.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.profileSettingsActivity;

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

/**
 * Implements Dagger's Factory so the model can be requested like any other binding; the class
 * holds no state beyond the providers set at construction.
 */
public final class AWSProfileSettingsScreenModel_Factory implements Factory<AWSProfileSettingsScreenModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IAlertDialogEmitter> dialogEmitterProvider;

  private final Provider<IDisableUIEmitter> disableUIEmitterProvider;

  private final Provider<ISnackbarEmitter> snackbarEmitterProvider;

  private final Provider<ISyncInfoProvider> syncInfoProvider;

  private final Provider<ISyncInteractor> syncInteractorProvider;

  private final Provider<IAWSSignInInfoProvider> awsSignInInfoProvider;

  private final Provider<IUserUpdater> userManagerProvider;

  private final Provider<GDPRDataManager> gdprDataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  /**
   * Kept private so that create is the single entry point; the parameter order here must match
   * create, which passes its arguments straight through.
   */
  private AWSProfileSettingsScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<ISyncInfoProvider> syncInfoProvider, Provider<ISyncInteractor> syncInteractorProvider,
      Provider<IAWSSignInInfoProvider> awsSignInInfoProvider,
      Provider<IUserUpdater> userManagerProvider, Provider<GDPRDataManager> gdprDataManagerProvider,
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
    // Java evaluates these arguments left to right, so the providers are queried in field order;
    // if one throws, the later ones are never asked and no model is built.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), dialogEmitterProvider.get(), disableUIEmitterProvider.get(), snackbarEmitterProvider.get(), syncInfoProvider.get(), syncInteractorProvider.get(), awsSignInInfoProvider.get(), userManagerProvider.get(), gdprDataManagerProvider.get(), syncLogicProvider.get());
  }

  /**
   * Wraps the eleven providers without calling any of them, so no dependency is resolved until get
   * runs.
   */
  public static AWSProfileSettingsScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<ISyncInfoProvider> syncInfoProvider, Provider<ISyncInteractor> syncInteractorProvider,
      Provider<IAWSSignInInfoProvider> awsSignInInfoProvider,
      Provider<IUserUpdater> userManagerProvider, Provider<GDPRDataManager> gdprDataManagerProvider,
      Provider<MPSyncLogic> syncLogicProvider) {
    return new AWSProfileSettingsScreenModel_Factory(applicationContextProvider, loggerProvider, dialogEmitterProvider, disableUIEmitterProvider, snackbarEmitterProvider, syncInfoProvider, syncInteractorProvider, awsSignInInfoProvider, userManagerProvider, gdprDataManagerProvider, syncLogicProvider);
  }

  /**
   * Takes already resolved values in the same order as the model constructor, letting code build
   * the model directly without providers.
   */
  public static AWSProfileSettingsScreenModel newInstance(Context applicationContext, ILogger logger,
      IAlertDialogEmitter dialogEmitter, IDisableUIEmitter disableUIEmitter,
      ISnackbarEmitter snackbarEmitter, ISyncInfoProvider syncInfoProvider,
      ISyncInteractor syncInteractor, IAWSSignInInfoProvider awsSignInInfoProvider,
      IUserUpdater userManager, GDPRDataManager gdprDataManager, MPSyncLogic syncLogic) {
    // The argument order must follow the AWSProfileSettingsScreenModel constructor exactly, so
    // adding a dependency there means adding it to create, get and this method too.
    return new AWSProfileSettingsScreenModel(applicationContext, logger, dialogEmitter, disableUIEmitter, snackbarEmitter, syncInfoProvider, syncInteractor, awsSignInInfoProvider, userManager, gdprDataManager, syncLogic);
  }
}
