/*
 * Builds ShareProfileScreenModel instances that need both container-supplied services and two
 * values known only at call time. create captures nine providers once. Each get call pulls one
 * value from every provider, adds the profile UUID and share flag, and calls newInstance, which
 * invokes the model's constructor. The class is not a Dagger Factory because a no-argument get
 * could not supply the runtime values. ShareProfileScreenModel_Factory_Impl wraps it behind the
 * model's Factory interface.
 */
package com.jaltenia.moneyproandroid.ui.compose.sharing.shareProfileActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.billing.IPurchaseChecker;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter;

import dagger.internal.Provider;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

public final class ShareProfileScreenModel_Factory {
  /**
   * Providers are stored, not resolved. Each is read only when get runs, so every call sees
   * whatever instance the provider hands out at that moment.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IDisableUIEmitter> disableUIEmitterProvider;

  private final Provider<ISnackbarEmitter> snackbarEmitterProvider;

  private final Provider<IAlertDialogEmitter> dialogEmitterProvider;

  private final Provider<IPurchaseChecker> purchaseCheckerProvider;

  private final Provider<IAWSSignInInfoProvider> signInInfoProvider;

  private final Provider<MPAccountManager> accountManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  /**
   * Private, so create is the only way to build one. All nine arguments are stored as given, with
   * no null checks.
   */
  private ShareProfileScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<IPurchaseChecker> purchaseCheckerProvider,
      Provider<IAWSSignInInfoProvider> signInInfoProvider,
      Provider<MPAccountManager> accountManagerProvider, Provider<MPSyncLogic> syncLogicProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.disableUIEmitterProvider = disableUIEmitterProvider;
    this.snackbarEmitterProvider = snackbarEmitterProvider;
    this.dialogEmitterProvider = dialogEmitterProvider;
    this.purchaseCheckerProvider = purchaseCheckerProvider;
    this.signInInfoProvider = signInInfoProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.syncLogicProvider = syncLogicProvider;
  }

  /**
   * Example: get("a1", true) reads all nine providers in field order, then passes "a1" as
   * profileUuid and true as shareProfile as the last two constructor arguments. A provider that
   * throws aborts the call before any model is built.
   */
  public ShareProfileScreenModel get(String profileUuid, boolean shareProfile) {
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), disableUIEmitterProvider.get(), snackbarEmitterProvider.get(), dialogEmitterProvider.get(), purchaseCheckerProvider.get(), signInInfoProvider.get(), accountManagerProvider.get(), syncLogicProvider.get(), profileUuid, shareProfile);
  }

  public static ShareProfileScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<IPurchaseChecker> purchaseCheckerProvider,
      Provider<IAWSSignInInfoProvider> signInInfoProvider,
      Provider<MPAccountManager> accountManagerProvider, Provider<MPSyncLogic> syncLogicProvider) {
    return new ShareProfileScreenModel_Factory(applicationContextProvider, loggerProvider, disableUIEmitterProvider, snackbarEmitterProvider, dialogEmitterProvider, purchaseCheckerProvider, signInInfoProvider, accountManagerProvider, syncLogicProvider);
  }

  /**
   * Passes arguments straight to the constructor in the same order, so reordering that
   * constructor's parameters requires reordering these and the call in get.
   */
  public static ShareProfileScreenModel newInstance(Context applicationContext, ILogger logger,
      IDisableUIEmitter disableUIEmitter, ISnackbarEmitter snackbarEmitter,
      IAlertDialogEmitter dialogEmitter, IPurchaseChecker purchaseChecker,
      IAWSSignInInfoProvider signInInfoProvider, MPAccountManager accountManager,
      MPSyncLogic syncLogic, String profileUuid, boolean shareProfile) {
    return new ShareProfileScreenModel(applicationContext, logger, disableUIEmitter, snackbarEmitter, dialogEmitter, purchaseChecker, signInInfoProvider, accountManager, syncLogic, profileUuid, shareProfile);
  }
}
