/*
 * Builds SupportListItemViewModel for Dagger from ten dependencies: a Context, a logger, the
 * bottom-sheet, alert-dialog and snackbar emitters, the current-account provider, and the log
 * exporter, feedback support manager, backup manager and anonymized account creator. create keeps
 * one provider per dependency, and get resolves all ten and forwards them to newInstance, which
 * calls the constructor. The private constructor, create, get and newInstance all list the
 * dependencies in the same order, and that order must be kept in step across all four.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.MPFeedbackSupportManager;
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager;
import com.jaltenia.moneyproandroid.datamanager.dmn.MPLogExporter;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.datamanager.utils.MPAnonymizedAccountCreator;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.IBottomDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SupportListItemViewModel_Factory implements Factory<SupportListItemViewModel> {
  /**
   * Supplies the Context that newInstance receives as applicationContext and passes first to the
   * view model.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  /**
   * The field holds the provider for the IBottomDialogEmitter, which newInstance takes as
   * bottomSheetDialogEmitter.
   */
  private final Provider<IBottomDialogEmitter> bottomSheetDialogEmitterProvider;

  private final Provider<IAlertDialogEmitter> alertDialogEmitterProvider;

  private final Provider<ISnackbarEmitter> snackbarEmitterProvider;

  private final Provider<ICurrentAccountProvider> currentAccountProvider;

  private final Provider<MPLogExporter> logExporterProvider;

  private final Provider<MPFeedbackSupportManager> supportManagerProvider;

  private final Provider<MPBackupManager> backupManagerProvider;

  private final Provider<MPAnonymizedAccountCreator> anonymizedAccountCreatorProvider;

  /**
   * Private, so factories come only from create, which passes its ten providers straight through
   * in the same order.
   */
  private SupportListItemViewModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider,
      Provider<IBottomDialogEmitter> bottomSheetDialogEmitterProvider,
      Provider<IAlertDialogEmitter> alertDialogEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<ICurrentAccountProvider> currentAccountProvider,
      Provider<MPLogExporter> logExporterProvider, Provider<MPFeedbackSupportManager> supportManagerProvider,
      Provider<MPBackupManager> backupManagerProvider,
      Provider<MPAnonymizedAccountCreator> anonymizedAccountCreatorProvider) {
    // Only stores the providers and calls none of them, so no dependency is resolved, and none can
    // fail, until get runs.
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.bottomSheetDialogEmitterProvider = bottomSheetDialogEmitterProvider;
    this.alertDialogEmitterProvider = alertDialogEmitterProvider;
    this.snackbarEmitterProvider = snackbarEmitterProvider;
    this.currentAccountProvider = currentAccountProvider;
    this.logExporterProvider = logExporterProvider;
    this.supportManagerProvider = supportManagerProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.anonymizedAccountCreatorProvider = anonymizedAccountCreatorProvider;
  }

  @Override
  public SupportListItemViewModel get() {
    // Java evaluates arguments left to right, so the providers resolve in field order, starting
    // with the Context. If one throws, later ones are not called and no view model is built. Each
    // successful call constructs a new SupportListItemViewModel.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), bottomSheetDialogEmitterProvider.get(), alertDialogEmitterProvider.get(), snackbarEmitterProvider.get(), currentAccountProvider.get(), logExporterProvider.get(), supportManagerProvider.get(), backupManagerProvider.get(), anonymizedAccountCreatorProvider.get());
  }

  /**
   * Unlike the KeyModule factories, which hand out one shared instance, this returns a new factory
   * on every call.
   */
  public static SupportListItemViewModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IBottomDialogEmitter> bottomSheetDialogEmitterProvider,
      Provider<IAlertDialogEmitter> alertDialogEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<ICurrentAccountProvider> currentAccountProvider,
      Provider<MPLogExporter> logExporterProvider, Provider<MPFeedbackSupportManager> supportManagerProvider,
      Provider<MPBackupManager> backupManagerProvider,
      Provider<MPAnonymizedAccountCreator> anonymizedAccountCreatorProvider) {
    return new SupportListItemViewModel_Factory(applicationContextProvider, loggerProvider, bottomSheetDialogEmitterProvider, alertDialogEmitterProvider, snackbarEmitterProvider, currentAccountProvider, logExporterProvider, supportManagerProvider, backupManagerProvider, anonymizedAccountCreatorProvider);
  }

  /**
   * Takes resolved instances instead of providers and passes them to the constructor in exactly
   * the order received, so callers holding the dependencies can build the view model without get.
   */
  public static SupportListItemViewModel newInstance(Context applicationContext, ILogger logger,
      IBottomDialogEmitter bottomSheetDialogEmitter, IAlertDialogEmitter alertDialogEmitter,
      ISnackbarEmitter snackbarEmitter, ICurrentAccountProvider currentAccountProvider,
      MPLogExporter logExporter, MPFeedbackSupportManager supportManager, MPBackupManager backupManager,
      MPAnonymizedAccountCreator anonymizedAccountCreator) {
    return new SupportListItemViewModel(applicationContext, logger, bottomSheetDialogEmitter, alertDialogEmitter, snackbarEmitter, currentAccountProvider, logExporter, supportManager, backupManager, anonymizedAccountCreator);
  }
}
