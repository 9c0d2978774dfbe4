/*
 * Builds AWSMFASetupEnterCodeScreenModel instances from five injected dependencies plus a boolean
 * supplied at call time. create stores five Providers once. Each get then reads a value from every
 * provider and passes those values, with the caller's flag, to newInstance, which calls the model
 * constructor in a fixed argument order. Nothing is cached between calls, so a model shares
 * dependencies with other models only if the providers hand back shared objects.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.setupEnterCodeActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter;

import dagger.internal.Provider;

import sync.logic.auth.IMFAManager;

public final class AWSMFASetupEnterCodeScreenModel_Factory {
  /**
   * Read on every get call, not once at construction.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IDisableUIEmitter> disableUIEmitterProvider;

  private final Provider<ISnackbarEmitter> snackbarEmitterProvider;

  private final Provider<IMFAManager> mfaManagerProvider;

  /**
   * Private, so instances come only through create.
   */
  private AWSMFASetupEnterCodeScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<IMFAManager> mfaManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.disableUIEmitterProvider = disableUIEmitterProvider;
    this.snackbarEmitterProvider = snackbarEmitterProvider;
    this.mfaManagerProvider = mfaManagerProvider;
  }

  /**
   * The temporaryScreenModel flag is not injected and must come from the caller; every provider is
   * asked again on each call, so two calls can yield models with different dependency objects if a
   * provider is unscoped.
   */
  public AWSMFASetupEnterCodeScreenModel get(boolean temporaryScreenModel) {
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), disableUIEmitterProvider.get(), snackbarEmitterProvider.get(), mfaManagerProvider.get(), temporaryScreenModel);
  }

  public static AWSMFASetupEnterCodeScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<IMFAManager> mfaManagerProvider) {
    return new AWSMFASetupEnterCodeScreenModel_Factory(applicationContextProvider, loggerProvider, disableUIEmitterProvider, snackbarEmitterProvider, mfaManagerProvider);
  }

  /**
   * Argument order must match the model constructor exactly, because four of the six parameters
   * are distinct interface types passed positionally; it builds a model from ready values without
   * any provider.
   */
  public static AWSMFASetupEnterCodeScreenModel newInstance(Context applicationContext, ILogger logger,
      IDisableUIEmitter disableUIEmitter, ISnackbarEmitter snackbarEmitter, IMFAManager mfaManager,
      boolean temporaryScreenModel) {
    return new AWSMFASetupEnterCodeScreenModel(applicationContext, logger, disableUIEmitter, snackbarEmitter, mfaManager, temporaryScreenModel);
  }
}
