/*
 * Builds AWSResetPasswordScreenModel instances from nine injected providers plus one string known
 * only at call time, the email. create stores the providers. get then asks each provider for its
 * current value and hands the values to newInstance, in constructor order with the string last,
 * and newInstance calls the constructor. The class implements no Dagger interface because the
 * string cannot come from the graph; AWSResetPasswordScreenModel_Factory_Impl wraps it to satisfy
 * AWSResetPasswordScreenModel.Factory.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.aws.MPPasswordStrengthManager;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter;

import dagger.internal.Provider;

import sync.logic.ISyncInteractor;
import sync.logic.auth.IAuthManager;
import sync.logic.auth.IPasswordRestorer;

public final class AWSResetPasswordScreenModel_Factory {
  /**
   * Each provider is read on every get call rather than here, so whether models share an object
   * depends on how that binding is scoped.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPPasswordStrengthManager> passwordStrengthManagerProvider;

  private final Provider<IAlertDialogEmitter> dialogEmitterProvider;

  private final Provider<ISnackbarEmitter> snackbarEmitterProvider;

  private final Provider<IDisableUIEmitter> disableUIEmitterProvider;

  private final Provider<IAuthManager> authManagerProvider;

  private final Provider<IPasswordRestorer> passwordRestorerProvider;

  /**
   * Supplies the last injected dependency, which goes just before the email.
   */
  private final Provider<ISyncInteractor> synInteractorProvider;

  /**
   * Private, so instances come only from create.
   */
  private AWSResetPasswordScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider,
      Provider<MPPasswordStrengthManager> passwordStrengthManagerProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<IAuthManager> authManagerProvider,
      Provider<IPasswordRestorer> passwordRestorerProvider,
      Provider<ISyncInteractor> synInteractorProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.passwordStrengthManagerProvider = passwordStrengthManagerProvider;
    this.dialogEmitterProvider = dialogEmitterProvider;
    this.snackbarEmitterProvider = snackbarEmitterProvider;
    this.disableUIEmitterProvider = disableUIEmitterProvider;
    this.authManagerProvider = authManagerProvider;
    this.passwordRestorerProvider = passwordRestorerProvider;
    this.synInteractorProvider = synInteractorProvider;
  }

  /**
   * The name parameter becomes the constructor's email argument. Calling get with a string s
   * requests all nine dependencies again and returns a new model built with email s.
   */
  public AWSResetPasswordScreenModel get(String name) {
    // Argument order mirrors newInstance's parameter list, which in turn mirrors the constructor.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), passwordStrengthManagerProvider.get(), dialogEmitterProvider.get(), snackbarEmitterProvider.get(), disableUIEmitterProvider.get(), authManagerProvider.get(), passwordRestorerProvider.get(), synInteractorProvider.get(), name);
  }

  /**
   * Performs no checks on the providers, so a null provider fails only when get later calls it.
   */
  public static AWSResetPasswordScreenModel_Factory create(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider,
      Provider<MPPasswordStrengthManager> passwordStrengthManagerProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<IAuthManager> authManagerProvider,
      Provider<IPasswordRestorer> passwordRestorerProvider,
      Provider<ISyncInteractor> synInteractorProvider) {
    return new AWSResetPasswordScreenModel_Factory(applicationContextProvider, loggerProvider, passwordStrengthManagerProvider, dialogEmitterProvider, snackbarEmitterProvider, disableUIEmitterProvider, authManagerProvider, passwordRestorerProvider, synInteractorProvider);
  }

  /**
   * Lets callers that already hold every dependency build the model directly, without providers.
   */
  public static AWSResetPasswordScreenModel newInstance(Context applicationContext, ILogger logger,
      MPPasswordStrengthManager passwordStrengthManager, IAlertDialogEmitter dialogEmitter,
      ISnackbarEmitter snackbarEmitter, IDisableUIEmitter disableUIEmitter,
      IAuthManager authManager, IPasswordRestorer passwordRestorer, ISyncInteractor synInteractor,
      String email) {
    return new AWSResetPasswordScreenModel(applicationContext, logger, passwordStrengthManager, dialogEmitter, snackbarEmitter, disableUIEmitter, authManager, passwordRestorer, synInteractor, email);
  }
}
