/*
 * Builds BackupListScreenModel instances for Dagger from seven providers: context, logger,
 * bottom-sheet and snackbar emitters, and the account, backup and review managers. create stores
 * the providers without resolving them. get resolves all seven on every call and passes them to
 * newInstance, which calls the model constructor directly. The factory keeps no instance, so each
 * get produces a separate model, and whether a dependency is shared depends only on its provider.
 */
package com.jaltenia.moneyproandroid.ui.compose.backupListActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.datamanager.review.MPReviewManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.IBottomDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BackupListScreenModel_Factory implements Factory<BackupListScreenModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  /**
   * Supplies the emitter that reaches the model as its bottomDialogEmitter argument. It is
   * separate from snackbarEmitterProvider, so the two are resolved independently on each get.
   */
  private final Provider<IBottomDialogEmitter> bottomDialogEmitterProvider;

  private final Provider<ISnackbarEmitter> snackbarEmitterProvider;

  private final Provider<MPAccountManager> accountManagerProvider;

  private final Provider<MPBackupManager> backupManagerProvider;

  private final Provider<MPReviewManager> reviewManagerProvider;

  /**
   * Private, so instances come only from create. It only keeps references to the providers, and no
   * dependency is requested until get.
   */
  private BackupListScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IBottomDialogEmitter> bottomDialogEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<MPAccountManager> accountManagerProvider,
      Provider<MPBackupManager> backupManagerProvider,
      Provider<MPReviewManager> reviewManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.bottomDialogEmitterProvider = bottomDialogEmitterProvider;
    this.snackbarEmitterProvider = snackbarEmitterProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.reviewManagerProvider = reviewManagerProvider;
  }

  @Override
  public BackupListScreenModel get() {
    // The seven values are requested in newInstance's parameter order. Because every parameter
    // type differs, a reordering is caught at compile time instead of passing the wrong object.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), bottomDialogEmitterProvider.get(), snackbarEmitterProvider.get(), accountManagerProvider.get(), backupManagerProvider.get(), reviewManagerProvider.get());
  }

  /**
   * Static entry point used instead of the private constructor. It forwards the providers
   * unchanged, including any null.
   */
  public static BackupListScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IBottomDialogEmitter> bottomDialogEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<MPAccountManager> accountManagerProvider,
      Provider<MPBackupManager> backupManagerProvider,
      Provider<MPReviewManager> reviewManagerProvider) {
    return new BackupListScreenModel_Factory(applicationContextProvider, loggerProvider, bottomDialogEmitterProvider, snackbarEmitterProvider, accountManagerProvider, backupManagerProvider, reviewManagerProvider);
  }

  /**
   * Constructs the model from already resolved dependencies, which lets a caller build one without
   * going through providers.
   */
  public static BackupListScreenModel newInstance(Context applicationContext, ILogger logger,
      IBottomDialogEmitter bottomDialogEmitter, ISnackbarEmitter snackbarEmitter,
      MPAccountManager accountManager, MPBackupManager backupManager,
      MPReviewManager reviewManager) {
    return new BackupListScreenModel(applicationContext, logger, bottomDialogEmitter, snackbarEmitter, accountManager, backupManager, reviewManager);
  }
}
