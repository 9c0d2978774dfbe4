/*
 * Builds PasswordScreenModel instances for dependency injection. create stores six providers, and
 * get() asks five of them for a value on every call. It wraps the sixth in a caching Lazy, then
 * newInstance calls the model's constructor. newInstance can also be called directly with ready
 * values. Each get() call yields a new model, so whether models share dependencies depends on how
 * the providers themselves are scoped.
 */
package com.jaltenia.moneyproandroid.ui.compose.localAuthentification.passwordActivity;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.jaltenia.moneyproandroid.datamanager.biometrics.MPBiometricsManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PasswordScreenModel_Factory implements Factory<PasswordScreenModel> {
    /**
     * Providers are held instead of values, so nothing is resolved until get() runs. The
     * constructor is private, so instances come only from create.
     */
    private final Provider<SavedStateHandle> savedStateHandleProvider;
    private final Provider<Context> applicationContextProvider;
    private final Provider<ILogger> loggerProvider;
    private final Provider<IAlertDialogEmitter> alertDialogEmitterProvider;
    private final Provider<MPAccountManager> accountManagerProvider;
    private final Provider<MPBiometricsManager> biometricsManagerProvider;

    private PasswordScreenModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
                                        Provider<Context> applicationContextProvider,
                                        Provider<ILogger> loggerProvider,
                                        Provider<IAlertDialogEmitter> alertDialogEmitterProvider,
                                        Provider<MPAccountManager> accountManagerProvider,
                                        Provider<MPBiometricsManager> biometricsManagerProvider) {
        this.savedStateHandleProvider = savedStateHandleProvider;
        this.applicationContextProvider = applicationContextProvider;
        this.loggerProvider = loggerProvider;
        this.alertDialogEmitterProvider = alertDialogEmitterProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.biometricsManagerProvider = biometricsManagerProvider;
    }

    @Override
    public PasswordScreenModel get() {
        // The five plain providers are queried eagerly, left to right; if one throws, no model is
        // built. The biometrics provider goes through DoubleCheck.lazy, so the manager is fetched
        // only when the model first calls get() on its Lazy, and that result is reused for this
        // model afterwards. Each model gets its own separate Lazy.
        return newInstance(savedStateHandleProvider.get(), applicationContextProvider.get(), loggerProvider.get(), alertDialogEmitterProvider.get(), accountManagerProvider.get(), DoubleCheck.lazy(biometricsManagerProvider));
    }

    public static PasswordScreenModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
                                                     Provider<Context> applicationContextProvider,
                                                     Provider<ILogger> loggerProvider,
                                                     Provider<IAlertDialogEmitter> alertDialogEmitterProvider,
                                                     Provider<MPAccountManager> accountManagerProvider,
                                                     Provider<MPBiometricsManager> biometricsManagerProvider) {
        return new PasswordScreenModel_Factory(savedStateHandleProvider, applicationContextProvider, loggerProvider, alertDialogEmitterProvider, accountManagerProvider, biometricsManagerProvider);
    }

    /**
     * Argument order must match the PasswordScreenModel constructor. Because the last parameter is
     * a Lazy, callers passing values directly also defer the biometrics lookup.
     */
    public static PasswordScreenModel newInstance(SavedStateHandle savedStateHandle,
                                                  Context applicationContext,
                                                  ILogger logger,
                                                  IAlertDialogEmitter alertDialogEmitter,
                                                  MPAccountManager accountManager,
                                                  Lazy<MPBiometricsManager> biometricsManager) {
        return new PasswordScreenModel(savedStateHandle, applicationContext, logger, alertDialogEmitter, accountManager, biometricsManager);
    }
}
