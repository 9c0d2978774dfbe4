/*
 * Builds EmailLoginScreenModel instances from thirteen injected dependencies plus two boolean
 * flags that the caller supplies when a model is created. The factory holds one Provider per
 * dependency. create only stores them. get asks each Provider for a value at call time and
 * forwards everything to newInstance, which runs the model's constructor. No Provider holds
 * isSignUp or syncPassword, so this class offers get(isSignUp, syncPassword) instead of a
 * no-argument get. EmailLoginScreenModel_Factory_Impl adapts it to EmailLoginScreenModel.Factory.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.PaywallManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.aws.MPPasswordStrengthManager;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter;

import dagger.internal.Provider;

import sync.logic.IEmailChecker;
import sync.logic.ISyncInteractor;
import sync.logic.auth.IAuthManager;
import sync.logic.auth.IEmailVerifier;
import sync.logic.auth.IUserUpdater;
import sync.logic.auth.MPAuthManager;

/**
 * This class implements no Factory interface, unlike FeaturesScreenModel_Factory, because a model
 * cannot be built without arguments that only the caller knows.
 */
public final class EmailLoginScreenModel_Factory {
  /**
   * Each Provider field is read only inside get, so every model built triggers a fresh lookup.
   * Whether that lookup yields a new object or a shared one depends on the binding behind the
   * Provider.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IAlertDialogEmitter> dialogEmitterProvider;

  private final Provider<PaywallManager> paywallManagerProvider;

  private final Provider<IDisableUIEmitter> disableUIEmitterProvider;

  private final Provider<ISnackbarEmitter> snackbarEmitterProvider;

  private final Provider<MPPasswordStrengthManager> passwordStrengthManagerProvider;

  private final Provider<IEmailChecker> emailCheckerProvider;

  private final Provider<ISyncInteractor> syncInteractorProvider;

  private final Provider<IEmailVerifier> emailVerifierProvider;

  private final Provider<IAuthManager> authManagerProvider;

  private final Provider<IUserUpdater> userManagerProvider;

  private final Provider<MPAuthManager> syncAuthManagerProvider;

  /**
   * The constructor is private, so instances come only through create. It stores the providers and
   * calls none of them, so no dependency is resolved until get runs.
   */
  private EmailLoginScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<PaywallManager> paywallManagerProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<MPPasswordStrengthManager> passwordStrengthManagerProvider,
      Provider<IEmailChecker> emailCheckerProvider,
      Provider<ISyncInteractor> syncInteractorProvider,
      Provider<IEmailVerifier> emailVerifierProvider, Provider<IAuthManager> authManagerProvider,
      Provider<IUserUpdater> userManagerProvider,
      Provider<MPAuthManager> syncAuthManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.dialogEmitterProvider = dialogEmitterProvider;
    this.paywallManagerProvider = paywallManagerProvider;
    this.disableUIEmitterProvider = disableUIEmitterProvider;
    this.snackbarEmitterProvider = snackbarEmitterProvider;
    this.passwordStrengthManagerProvider = passwordStrengthManagerProvider;
    this.emailCheckerProvider = emailCheckerProvider;
    this.syncInteractorProvider = syncInteractorProvider;
    this.emailVerifierProvider = emailVerifierProvider;
    this.authManagerProvider = authManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.syncAuthManagerProvider = syncAuthManagerProvider;
  }

  /**
   * Resolves every dependency through its Provider in constructor order, then appends the caller's
   * flags. For example, create(true, false) on the Impl arrives here as isSignUp true and
   * syncPassword false and reaches the model unchanged. The two booleans share a type, so swapping
   * them would still compile; keep isSignUp before syncPassword.
   */
  public EmailLoginScreenModel get(boolean isSignUp, boolean syncPassword) {
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), dialogEmitterProvider.get(), paywallManagerProvider.get(), disableUIEmitterProvider.get(), snackbarEmitterProvider.get(), passwordStrengthManagerProvider.get(), emailCheckerProvider.get(), syncInteractorProvider.get(), emailVerifierProvider.get(), authManagerProvider.get(), userManagerProvider.get(), syncAuthManagerProvider.get(), isSignUp, syncPassword);
  }

  /**
   * Static entry point that assembles the factory. It checks no provider for null, so a null
   * Provider fails only later, when get calls it.
   */
  public static EmailLoginScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<PaywallManager> paywallManagerProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<MPPasswordStrengthManager> passwordStrengthManagerProvider,
      Provider<IEmailChecker> emailCheckerProvider,
      Provider<ISyncInteractor> syncInteractorProvider,
      Provider<IEmailVerifier> emailVerifierProvider, Provider<IAuthManager> authManagerProvider,
      Provider<IUserUpdater> userManagerProvider,
      Provider<MPAuthManager> syncAuthManagerProvider) {
    return new EmailLoginScreenModel_Factory(applicationContextProvider, loggerProvider, dialogEmitterProvider, paywallManagerProvider, disableUIEmitterProvider, snackbarEmitterProvider, passwordStrengthManagerProvider, emailCheckerProvider, syncInteractorProvider, emailVerifierProvider, authManagerProvider, userManagerProvider, syncAuthManagerProvider);
  }

  /**
   * Builds a model from values that are already resolved, without touching any Provider. It is the
   * only place in this class that calls the EmailLoginScreenModel constructor.
   */
  public static EmailLoginScreenModel newInstance(Context applicationContext, ILogger logger,
      IAlertDialogEmitter dialogEmitter, PaywallManager paywallManager,
      IDisableUIEmitter disableUIEmitter, ISnackbarEmitter snackbarEmitter,
      MPPasswordStrengthManager passwordStrengthManager, IEmailChecker emailChecker,
      ISyncInteractor syncInteractor, IEmailVerifier emailVerifier, IAuthManager authManager,
      IUserUpdater userManager, MPAuthManager syncAuthManager, boolean isSignUp,
      boolean syncPassword) {
    return new EmailLoginScreenModel(applicationContext, logger, dialogEmitter, paywallManager, disableUIEmitter, snackbarEmitter, passwordStrengthManager, emailChecker, syncInteractor, emailVerifier, authManager, userManager, syncAuthManager, isSignUp, syncPassword);
  }
}
