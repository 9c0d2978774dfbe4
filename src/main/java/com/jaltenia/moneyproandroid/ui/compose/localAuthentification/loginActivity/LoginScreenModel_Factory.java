/*
 * Builds LoginScreenModel objects for Dagger from seven dependency providers. The create method
 * stores the providers, and each get call resolves six of them at once but passes the biometrics
 * manager as a Lazy, so that manager is obtained only if the model asks for it. The static
 * newInstance calls the constructor directly with already-resolved values.
 */
package com.jaltenia.moneyproandroid.ui.compose.localAuthentification.loginActivity;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.jaltenia.moneyproandroid.datamanager.biometrics.MPBiometricsManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoginScreenModel_Factory implements Factory<LoginScreenModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPAccountManager> accountManagerProvider;

  /**
   * Kept as a provider rather than read in get, because it feeds the Lazy built there.
   */
  private final Provider<MPBiometricsManager> biometricManagerProvider;

  private final Provider<IAlertDialogEmitter> alertDialogEmitterProvider;

  private final Provider<IEventProvider> eventProvider;

  private LoginScreenModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPAccountManager> accountManagerProvider,
      Provider<MPBiometricsManager> biometricManagerProvider,
      Provider<IAlertDialogEmitter> alertDialogEmitterProvider,
      Provider<IEventProvider> eventProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.biometricManagerProvider = biometricManagerProvider;
    this.alertDialogEmitterProvider = alertDialogEmitterProvider;
    this.eventProvider = eventProvider;
  }

  @Override
  public LoginScreenModel get() {
    // DoubleCheck.lazy defers the biometrics manager until the model first calls get on the Lazy,
    // then caches that first result, so later calls on the same Lazy return the same object. Each
    // new model gets its own Lazy, so two models may still trigger two requests to the provider.
    return newInstance(savedStateHandleProvider.get(), applicationContextProvider.get(), loggerProvider.get(), accountManagerProvider.get(), DoubleCheck.lazy(biometricManagerProvider), alertDialogEmitterProvider.get(), eventProvider.get());
  }

  public static LoginScreenModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPAccountManager> accountManagerProvider,
      Provider<MPBiometricsManager> biometricManagerProvider,
      Provider<IAlertDialogEmitter> alertDialogEmitterProvider,
      Provider<IEventProvider> eventProvider) {
    return new LoginScreenModel_Factory(savedStateHandleProvider, applicationContextProvider, loggerProvider, accountManagerProvider, biometricManagerProvider, alertDialogEmitterProvider, eventProvider);
  }

  /**
   * Takes Lazy<MPBiometricsManager> rather than the manager itself, so callers here must also
   * supply a Lazy.
   */
  public static LoginScreenModel newInstance(SavedStateHandle savedStateHandle, Context context,
      ILogger logger, MPAccountManager accountManager, Lazy<MPBiometricsManager> biometricManager,
      IAlertDialogEmitter alertDialogEmitter, IEventProvider eventProvider) {
    return new LoginScreenModel(savedStateHandle, context, logger, accountManager, biometricManager, alertDialogEmitter, eventProvider);
  }
}
