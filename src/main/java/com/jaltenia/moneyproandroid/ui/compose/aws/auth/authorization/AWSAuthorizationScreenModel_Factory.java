/*
 * Builds AWSAuthorizationScreenModel instances from ten providers. They cover the application
 * Context, logging, the dialog, snackbar and UI-disable emitters, authentication, sync logic, two
 * sign-in info sources and purchase management. The constructor is private and only stores the
 * providers, so instances come from create, and nothing is resolved until get is called. Each get
 * pulls one value from every provider and hands them to newInstance, which calls the screen model
 * constructor. The class keeps no state beyond the final provider fields, so repeated get calls
 * differ only by what the providers return.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.authorization;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.MPSyncLogic;
import sync.logic.MPSyncPurchaseManager;
import sync.logic.auth.IAWSSignInInfoProvider;
import sync.logic.auth.IAuthManager;

public final class AWSAuthorizationScreenModel_Factory implements Factory<AWSAuthorizationScreenModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IAlertDialogEmitter> dialogEmitterProvider;

  private final Provider<ISnackbarEmitter> snackbarEmitterProvider;

  private final Provider<IDisableUIEmitter> disableUIEmitterProvider;

  private final Provider<IAuthManager> authManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IAWSSignInInfoProvider> awsSignInInfoProvider;

  /**
   * This field has the same type as awsSignInInfoProvider, so the compiler cannot tell the two
   * apart. They are matched only by position, eighth and ninth, in the constructor, create, get
   * and newInstance. Swapping them in any one place still compiles but passes each source into the
   * other's slot in the screen model.
   */
  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  private final Provider<MPSyncPurchaseManager> syncPurchaseManagerProvider;

  private AWSAuthorizationScreenModel_Factory(
      Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<IAuthManager> authManagerProvider,
      Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsSignInInfoProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPSyncPurchaseManager> syncPurchaseManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.dialogEmitterProvider = dialogEmitterProvider;
    this.snackbarEmitterProvider = snackbarEmitterProvider;
    this.disableUIEmitterProvider = disableUIEmitterProvider;
    this.authManagerProvider = authManagerProvider;
    this.syncLogicProvider = syncLogicProvider;
    this.awsSignInInfoProvider = awsSignInInfoProvider;
    this.awsAccountProvider = awsAccountProvider;
    this.syncPurchaseManagerProvider = syncPurchaseManagerProvider;
  }

  @Override
  public AWSAuthorizationScreenModel get() {
    // Resolves all ten providers once per call, in parameter order, and returns a new
    // AWSAuthorizationScreenModel. A failing provider stops the call before construction.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), dialogEmitterProvider.get(), snackbarEmitterProvider.get(), disableUIEmitterProvider.get(), authManagerProvider.get(), syncLogicProvider.get(), awsSignInInfoProvider.get(), awsAccountProvider.get(), syncPurchaseManagerProvider.get());
  }

  public static AWSAuthorizationScreenModel_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<IAuthManager> authManagerProvider,
      Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsSignInInfoProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPSyncPurchaseManager> syncPurchaseManagerProvider) {
    return new AWSAuthorizationScreenModel_Factory(applicationContextProvider, loggerProvider, dialogEmitterProvider, snackbarEmitterProvider, disableUIEmitterProvider, authManagerProvider, syncLogicProvider, awsSignInInfoProvider, awsAccountProvider, syncPurchaseManagerProvider);
  }

  /**
   * Called by get, and also usable directly when every dependency is already at hand. It applies
   * no checks of its own, so whatever is passed, null included, reaches the constructor unchanged.
   */
  public static AWSAuthorizationScreenModel newInstance(Context applicationContext, ILogger logger,
      IAlertDialogEmitter dialogEmitter, ISnackbarEmitter snackbarEmitter,
      IDisableUIEmitter disableUIEmitter, IAuthManager authManager, MPSyncLogic syncLogic,
      IAWSSignInInfoProvider awsSignInInfoProvider, IAWSSignInInfoProvider awsAccountProvider,
      MPSyncPurchaseManager syncPurchaseManager) {
    return new AWSAuthorizationScreenModel(applicationContext, logger, dialogEmitter, snackbarEmitter, disableUIEmitter, authManager, syncLogic, awsSignInInfoProvider, awsAccountProvider, syncPurchaseManager);
  }
}
