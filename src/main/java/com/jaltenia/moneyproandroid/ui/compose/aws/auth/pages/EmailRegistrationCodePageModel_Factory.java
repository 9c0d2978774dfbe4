/*
 * Builds EmailRegistrationCodePageModel instances for Dagger. create captures six providers: the
 * application context, an email verifier, a user updater, and emitters for alert dialogs, UI
 * disabling and snackbars. get resolves each provider anew and passes the values to newInstance in
 * the constructor's parameter order, so each call returns a separate page model.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages;

import android.content.Context;

import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.auth.IEmailVerifier;
import sync.logic.auth.IUserUpdater;

public final class EmailRegistrationCodePageModel_Factory implements Factory<EmailRegistrationCodePageModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<IEmailVerifier> emailVerifierProvider;

  /**
   * Typed IUserUpdater despite its name. It becomes the constructor's userManager argument.
   */
  private final Provider<IUserUpdater> userManagerProvider;

  private final Provider<IAlertDialogEmitter> dialogEmitterProvider;

  private final Provider<IDisableUIEmitter> disableUIEmitterProvider;

  private final Provider<ISnackbarEmitter> snackbarEmitterProvider;

  /**
   * Private: callers obtain factories only through create.
   */
  private EmailRegistrationCodePageModel_Factory(Provider<Context> applicationContextProvider,
      Provider<IEmailVerifier> emailVerifierProvider, Provider<IUserUpdater> userManagerProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider) {
    // Only stores providers. No dependency is resolved during construction, so creating the
    // factory never pulls on the dependency graph.
    this.applicationContextProvider = applicationContextProvider;
    this.emailVerifierProvider = emailVerifierProvider;
    this.userManagerProvider = userManagerProvider;
    this.dialogEmitterProvider = dialogEmitterProvider;
    this.disableUIEmitterProvider = disableUIEmitterProvider;
    this.snackbarEmitterProvider = snackbarEmitterProvider;
  }

  @Override
  public EmailRegistrationCodePageModel get() {
    // The argument order here, in create and in newInstance must stay aligned with the page
    // model's constructor.
    return newInstance(applicationContextProvider.get(), emailVerifierProvider.get(), userManagerProvider.get(), dialogEmitterProvider.get(), disableUIEmitterProvider.get(), snackbarEmitterProvider.get());
  }

  public static EmailRegistrationCodePageModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<IEmailVerifier> emailVerifierProvider,
      Provider<IUserUpdater> userManagerProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider) {
    return new EmailRegistrationCodePageModel_Factory(applicationContextProvider, emailVerifierProvider, userManagerProvider, dialogEmitterProvider, disableUIEmitterProvider, snackbarEmitterProvider);
  }

  /**
   * Static path for building the page model from dependencies already resolved, skipping the
   * providers.
   */
  public static EmailRegistrationCodePageModel newInstance(Context applicationContext,
      IEmailVerifier emailVerifier, IUserUpdater userManager, IAlertDialogEmitter dialogEmitter,
      IDisableUIEmitter disableUIEmitter, ISnackbarEmitter snackbarEmitter) {
    return new EmailRegistrationCodePageModel(applicationContext, emailVerifier, userManager, dialogEmitter, disableUIEmitter, snackbarEmitter);
  }
}
