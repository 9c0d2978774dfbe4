/*
 * Builds PasswordScreenModel instances from five dependency providers fixed in create and five
 * per-screen values given to each get call. get fetches the context, logger and alert dialog
 * emitter right away. It wraps the account manager and biometrics manager providers with
 * DoubleCheck.lazy, so the model decides if and when to fetch them. newInstance is the plain
 * constructor call that get ends in.
 */
package com.jaltenia.moneyproandroid.ui.compose.passwordActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.biometrics.MPBiometricsManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class PasswordScreenModel_Factory {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IAlertDialogEmitter> alertDialogEmitterProvider;

  private final Provider<MPAccountManager> accountManagerProvider;

  private final Provider<MPBiometricsManager> biometricsManagerProvider;

  /**
   * Private, so instances come only from create, which takes the providers in this same order.
   */
  private PasswordScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IAlertDialogEmitter> alertDialogEmitterProvider,
      Provider<MPAccountManager> accountManagerProvider,
      Provider<MPBiometricsManager> biometricsManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.alertDialogEmitterProvider = alertDialogEmitterProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.biometricsManagerProvider = biometricsManagerProvider;
  }

  /**
   * name, mode, action, isOBMerge and insId come from the caller rather than the providers. Each
   * call builds a new model.
   */
  public PasswordScreenModel get(String name, PasswordActivity.Mode mode, PasswordActivity.Action action, boolean isOBMerge,
      String insId) {
    // A DoubleCheck lazy keeps the first value it gets, so within one model each manager is
    // fetched from its provider at most once. If the model never calls get on a manager, that
    // manager is never fetched.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), alertDialogEmitterProvider.get(), DoubleCheck.lazy(accountManagerProvider), DoubleCheck.lazy(biometricsManagerProvider), name, mode, action, isOBMerge, insId);
  }

  public static PasswordScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IAlertDialogEmitter> alertDialogEmitterProvider,
      Provider<MPAccountManager> accountManagerProvider,
      Provider<MPBiometricsManager> biometricsManagerProvider) {
    return new PasswordScreenModel_Factory(applicationContextProvider, loggerProvider, alertDialogEmitterProvider, accountManagerProvider, biometricsManagerProvider);
  }

  /**
   * Parameter order matches the PasswordScreenModel constructor: the five dependencies first, then
   * name, mode, action, isOBMerge and insId. Two Strings, name and insId, are in it, so swapping
   * them compiles but passes the wrong values.
   */
  public static PasswordScreenModel newInstance(Context applicationContext, ILogger logger,
      IAlertDialogEmitter alertDialogEmitter, Lazy<MPAccountManager> accountManager,
      Lazy<MPBiometricsManager> biometricsManager, String name, PasswordActivity.Mode mode, PasswordActivity.Action action,
      boolean isOBMerge, String insId) {
    return new PasswordScreenModel(applicationContext, logger, alertDialogEmitter, accountManager, biometricsManager, name, mode, action, isOBMerge, insId);
  }
}
