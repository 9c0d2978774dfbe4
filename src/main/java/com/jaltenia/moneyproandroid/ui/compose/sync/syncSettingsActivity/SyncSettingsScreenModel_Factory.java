/*
 * Supplies SyncSettingsScreenModel instances to Dagger from eighteen dependencies. They include
 * the application Context, logging, snackbar and dialog emitters, AWS sign-in and profiles,
 * account, purchase and billing store info, alert badges, review, sync logic, sync state, sync
 * issues, sync restriction and log export. Dagger calls create once with a Provider for each
 * dependency and keeps the result. Each later get call resolves all eighteen providers and hands
 * the values to newInstance, which calls the model's constructor. The same argument order runs
 * through the fields, constructor, create, get and newInstance, so adding or removing a dependency
 * means changing all five together.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.MPFeedbackSupportManager;
import com.jaltenia.moneyproandroid.datamanager.alerts.IAlertBadgeManager;
import com.jaltenia.moneyproandroid.datamanager.billing.IBillingStoreInfoProvider;
import com.jaltenia.moneyproandroid.datamanager.billing.IPurchaseChecker;
import com.jaltenia.moneyproandroid.datamanager.billing.ISyncRestrictedProvider;
import com.jaltenia.moneyproandroid.datamanager.dmn.MPLogExporter;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.datamanager.review.MPReviewManager;
import com.jaltenia.moneyproandroid.logic.SyncIssuesManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.ISyncStateProvider;
import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;
import sync.logic.db.IAWSProfilesProvider;

import utils.MPPlatformShutdownManager;

public final class SyncSettingsScreenModel_Factory implements Factory<SyncSettingsScreenModel> {
  /**
   * First of the eighteen providers and first constructor argument of the model.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<ISnackbarEmitter> snackbarEmitterProvider;

  private final Provider<IAlertDialogEmitter> dialogEmitterProvider;

  private final Provider<MPFeedbackSupportManager> supportManagerProvider;

  /**
   * Supplies the IAWSSignInInfoProvider that newInstance receives as awsAccount.
   */
  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  /**
   * Supplies the IAWSProfilesProvider passed as awsProfiles.
   */
  private final Provider<IAWSProfilesProvider> awsProfilesProvider;

  private final Provider<MPPlatformShutdownManager> shutdownManagerProvider;

  private final Provider<MPAccountManager> accountManagerProvider;

  private final Provider<IPurchaseChecker> purchaseCheckerProvider;

  /**
   * Supplies the IBillingStoreInfoProvider that newInstance receives as storeInfo.
   */
  private final Provider<IBillingStoreInfoProvider> storeInfoProvider;

  /**
   * Supplies the IAlertBadgeManager passed as alertManager.
   */
  private final Provider<IAlertBadgeManager> alertManagerProvider;

  private final Provider<MPReviewManager> reviewManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  /**
   * Supplies the ISyncStateProvider passed as syncState.
   */
  private final Provider<ISyncStateProvider> syncStateProvider;

  private final Provider<SyncIssuesManager> syncIssuesManagerProvider;

  /**
   * Supplies the ISyncRestrictedProvider passed as syncRestricted.
   */
  private final Provider<ISyncRestrictedProvider> syncRestrictedProvider;

  /**
   * Last of the eighteen providers, matching the model's last constructor argument.
   */
  private final Provider<MPLogExporter> logExporterProvider;

  /**
   * Private, so instances come only from create. It only stores the providers and asks none of
   * them for a value, so building the factory never builds any dependency.
   */
  private SyncSettingsScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<MPFeedbackSupportManager> supportManagerProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<IAWSProfilesProvider> awsProfilesProvider,
      Provider<MPPlatformShutdownManager> shutdownManagerProvider,
      Provider<MPAccountManager> accountManagerProvider,
      Provider<IPurchaseChecker> purchaseCheckerProvider,
      Provider<IBillingStoreInfoProvider> storeInfoProvider,
      Provider<IAlertBadgeManager> alertManagerProvider,
      Provider<MPReviewManager> reviewManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<ISyncStateProvider> syncStateProvider,
      Provider<SyncIssuesManager> syncIssuesManagerProvider,
      Provider<ISyncRestrictedProvider> syncRestrictedProvider,
      Provider<MPLogExporter> logExporterProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.snackbarEmitterProvider = snackbarEmitterProvider;
    this.dialogEmitterProvider = dialogEmitterProvider;
    this.supportManagerProvider = supportManagerProvider;
    this.awsAccountProvider = awsAccountProvider;
    this.awsProfilesProvider = awsProfilesProvider;
    this.shutdownManagerProvider = shutdownManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.purchaseCheckerProvider = purchaseCheckerProvider;
    this.storeInfoProvider = storeInfoProvider;
    this.alertManagerProvider = alertManagerProvider;
    this.reviewManagerProvider = reviewManagerProvider;
    this.syncLogicProvider = syncLogicProvider;
    this.syncStateProvider = syncStateProvider;
    this.syncIssuesManagerProvider = syncIssuesManagerProvider;
    this.syncRestrictedProvider = syncRestrictedProvider;
    this.logExporterProvider = logExporterProvider;
  }

  @Override
  public SyncSettingsScreenModel get() {
    // Arguments are evaluated left to right, so the providers are asked in field order, from
    // applicationContextProvider to logExporterProvider. If one throws, the remaining ones are
    // never asked and no model is built. For example, if the tenth, purchaseCheckerProvider,
    // throws, the other eight are skipped. Each successful call constructs a new
    // SyncSettingsScreenModel.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), snackbarEmitterProvider.get(), dialogEmitterProvider.get(), supportManagerProvider.get(), awsAccountProvider.get(), awsProfilesProvider.get(), shutdownManagerProvider.get(), accountManagerProvider.get(), purchaseCheckerProvider.get(), storeInfoProvider.get(), alertManagerProvider.get(), reviewManagerProvider.get(), syncLogicProvider.get(), syncStateProvider.get(), syncIssuesManagerProvider.get(), syncRestrictedProvider.get(), logExporterProvider.get());
  }

  /**
   * This is where Dagger wires in the dependencies. The returned factory keeps all eighteen
   * providers and can be asked for models any number of times.
   */
  public static SyncSettingsScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<MPFeedbackSupportManager> supportManagerProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<IAWSProfilesProvider> awsProfilesProvider,
      Provider<MPPlatformShutdownManager> shutdownManagerProvider,
      Provider<MPAccountManager> accountManagerProvider,
      Provider<IPurchaseChecker> purchaseCheckerProvider,
      Provider<IBillingStoreInfoProvider> storeInfoProvider,
      Provider<IAlertBadgeManager> alertManagerProvider,
      Provider<MPReviewManager> reviewManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<ISyncStateProvider> syncStateProvider,
      Provider<SyncIssuesManager> syncIssuesManagerProvider,
      Provider<ISyncRestrictedProvider> syncRestrictedProvider,
      Provider<MPLogExporter> logExporterProvider) {
    return new SyncSettingsScreenModel_Factory(applicationContextProvider, loggerProvider, snackbarEmitterProvider, dialogEmitterProvider, supportManagerProvider, awsAccountProvider, awsProfilesProvider, shutdownManagerProvider, accountManagerProvider, purchaseCheckerProvider, storeInfoProvider, alertManagerProvider, reviewManagerProvider, syncLogicProvider, syncStateProvider, syncIssuesManagerProvider, syncRestrictedProvider, logExporterProvider);
  }

  /**
   * Builds a model from dependencies that are already resolved, bypassing the providers. All
   * eighteen parameter types differ, so the compiler rejects an argument placed in a slot of an
   * unrelated type.
   */
  public static SyncSettingsScreenModel newInstance(Context applicationContext, ILogger logger,
      ISnackbarEmitter snackbarEmitter, IAlertDialogEmitter dialogEmitter,
      MPFeedbackSupportManager supportManager, IAWSSignInInfoProvider awsAccount,
      IAWSProfilesProvider awsProfiles, MPPlatformShutdownManager shutdownManager,
      MPAccountManager accountManager, IPurchaseChecker purchaseChecker,
      IBillingStoreInfoProvider storeInfo, IAlertBadgeManager alertManager,
      MPReviewManager reviewManager, MPSyncLogic syncLogic, ISyncStateProvider syncState,
      SyncIssuesManager syncIssuesManager, ISyncRestrictedProvider syncRestricted,
      MPLogExporter logExporter) {
    return new SyncSettingsScreenModel(applicationContext, logger, snackbarEmitter, dialogEmitter, supportManager, awsAccount, awsProfiles, shutdownManager, accountManager, purchaseChecker, storeInfo, alertManager, reviewManager, syncLogic, syncState, syncIssuesManager, syncRestricted, logExporter);
  }
}
