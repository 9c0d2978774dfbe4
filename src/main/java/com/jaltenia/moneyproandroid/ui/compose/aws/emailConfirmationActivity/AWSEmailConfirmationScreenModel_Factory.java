/*
 * Builds AWSEmailConfirmationScreenModel instances for Dagger from nine providers: context,
 * logging, the dialog, UI-disable and snackbar emitters, mailing, sync, email verification and
 * sign-in info. create stores the providers, get reads one value from each and hands them to
 * newInstance, and newInstance calls the model constructor. Because of that, newInstance can also
 * be used with dependencies built by hand.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.emailConfirmationActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.ISyncInteractor;
import sync.logic.auth.IAWSSignInInfoProvider;
import sync.logic.auth.IEmailVerifier;

import utils.MPMailingManager;

public final class AWSEmailConfirmationScreenModel_Factory implements Factory<AWSEmailConfirmationScreenModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IAlertDialogEmitter> dialogEmitterProvider;

  private final Provider<IDisableUIEmitter> disableUIEmitterProvider;

  private final Provider<ISnackbarEmitter> snackbarEmitterProvider;

  private final Provider<MPMailingManager> mailingManagerProvider;

  private final Provider<ISyncInteractor> syncInteractorProvider;

  private final Provider<IEmailVerifier> emailVerifierProvider;

  /**
   * Supplies the IAWSSignInInfoProvider that becomes the model's awsAccount argument. The field
   * name differs from its type, so match by position rather than by name when editing.
   */
  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  /**
   * Private, so create is the only entry point. Storing the providers does not call them, so
   * nothing is resolved until get runs.
   */
  private AWSEmailConfirmationScreenModel_Factory(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<MPMailingManager> mailingManagerProvider,
      Provider<ISyncInteractor> syncInteractorProvider,
      Provider<IEmailVerifier> emailVerifierProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.dialogEmitterProvider = dialogEmitterProvider;
    this.disableUIEmitterProvider = disableUIEmitterProvider;
    this.snackbarEmitterProvider = snackbarEmitterProvider;
    this.mailingManagerProvider = mailingManagerProvider;
    this.syncInteractorProvider = syncInteractorProvider;
    this.emailVerifierProvider = emailVerifierProvider;
    this.awsAccountProvider = awsAccountProvider;
  }

  /**
   * Each call builds a new model and reads all nine providers once, left to right. Whether two
   * models share a dependency depends on each provider's scope, not on this factory.
   */
  @Override
  public AWSEmailConfirmationScreenModel get() {
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), dialogEmitterProvider.get(), disableUIEmitterProvider.get(), snackbarEmitterProvider.get(), mailingManagerProvider.get(), syncInteractorProvider.get(), emailVerifierProvider.get(), awsAccountProvider.get());
  }

  /**
   * Takes the providers in the same order as the constructor; whoever wires this factory passes
   * them by position.
   */
  public static AWSEmailConfirmationScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<MPMailingManager> mailingManagerProvider,
      Provider<ISyncInteractor> syncInteractorProvider,
      Provider<IEmailVerifier> emailVerifierProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider) {
    return new AWSEmailConfirmationScreenModel_Factory(applicationContextProvider, loggerProvider, dialogEmitterProvider, disableUIEmitterProvider, snackbarEmitterProvider, mailingManagerProvider, syncInteractorProvider, emailVerifierProvider, awsAccountProvider);
  }

  /**
   * The parameter order mirrors the AWSEmailConfirmationScreenModel constructor. A change to that
   * constructor must be carried through here, get and create together, or this file stops
   * compiling.
   */
  public static AWSEmailConfirmationScreenModel newInstance(Context applicationContext,
      ILogger logger, IAlertDialogEmitter dialogEmitter, IDisableUIEmitter disableUIEmitter,
      ISnackbarEmitter snackbarEmitter, MPMailingManager mailingManager,
      ISyncInteractor syncInteractor, IEmailVerifier emailVerifier,
      IAWSSignInInfoProvider awsAccount) {
    return new AWSEmailConfirmationScreenModel(applicationContext, logger, dialogEmitter, disableUIEmitter, snackbarEmitter, mailingManager, syncInteractor, emailVerifier, awsAccount);
  }
}
