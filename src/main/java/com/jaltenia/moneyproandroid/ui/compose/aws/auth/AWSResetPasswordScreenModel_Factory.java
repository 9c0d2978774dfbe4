/*
 * Builds AWSResetPasswordScreenModel instances for Dagger from five providers, one for each
 * constructor argument. The constructor only stores them. get() resolves all five again on every
 * call and hands the results to newInstance, so each call creates a new screen model. create wraps
 * the constructor, and newInstance builds the model from values that are already resolved.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.aws.MPPasswordStrengthManager;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;

import dagger.internal.Factory;

import javax.inject.Provider;

import sync.logic.MPSyncLogic;

public final class AWSResetPasswordScreenModel_Factory implements Factory<AWSResetPasswordScreenModel> {
  /**
   * Providers are kept unresolved, so building the factory triggers no dependency creation.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPPasswordStrengthManager> passwordStrengthManagerProvider;

  private final Provider<IAlertDialogEmitter> dialogEmitterProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  public AWSResetPasswordScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider,
      Provider<MPPasswordStrengthManager> passwordStrengthManagerProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider, Provider<MPSyncLogic> syncLogicProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.passwordStrengthManagerProvider = passwordStrengthManagerProvider;
    this.dialogEmitterProvider = dialogEmitterProvider;
    this.syncLogicProvider = syncLogicProvider;
  }

  @Override
  public AWSResetPasswordScreenModel get() {
    // Arguments are fetched in the order the screen model's constructor expects; if any provider
    // throws, construction stops before the model exists.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), passwordStrengthManagerProvider.get(), dialogEmitterProvider.get(), syncLogicProvider.get());
  }

  public static AWSResetPasswordScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPPasswordStrengthManager> passwordStrengthManagerProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider, Provider<MPSyncLogic> syncLogicProvider) {
    // Returns a new factory each time; no instance is shared.
    return new AWSResetPasswordScreenModel_Factory(applicationContextProvider, loggerProvider, passwordStrengthManagerProvider, dialogEmitterProvider, syncLogicProvider);
  }

  /**
   * Lets callers pass the five dependencies directly, with no provider involved.
   */
  public static AWSResetPasswordScreenModel newInstance(Context applicationContext, ILogger logger,
      MPPasswordStrengthManager passwordStrengthManager, IAlertDialogEmitter dialogEmitter,
      MPSyncLogic syncLogic) {
    return new AWSResetPasswordScreenModel(applicationContext, logger, passwordStrengthManager, dialogEmitter, syncLogic);
  }
}
