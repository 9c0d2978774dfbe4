/*
 * Builds a ProviderSearchScreenModel from thirteen injected dependencies, with no call-time
 * arguments, so it implements Dagger's Factory<ProviderSearchScreenModel> directly. The static
 * create method keeps one provider per dependency. get reads every provider and forwards the
 * values to newInstance, which calls the model's constructor. Nothing is cached between calls, so
 * each get produces a separate model. newInstance can also be called on its own with
 * already-resolved values.
 */
package com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.jaltenia.moneyproandroid.datamanager.MPFeedbackSupportManager;
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.dmn.MPLogExporter;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.datamanager.utils.MPAnonymizedAccountCreator;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import onlineBanking.logic.MPOnlineBankingLogic;

import promo.MPPromoManager;

import sync.logic.auth.IAWSSignInInfoProvider;

public final class ProviderSearchScreenModel_Factory implements Factory<ProviderSearchScreenModel> {
  /**
   * SavedStateHandle arrives through a provider like every other dependency, so the factory holds
   * no per-screen state. Each get uses whatever the bound provider returns.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IAlertDialogEmitter> dialogEmitterProvider;

  private final Provider<MPLogExporter> logExporterProvider;

  private final Provider<MPFeedbackSupportManager> supportManagerProvider;

  private final Provider<MPBackupManager> backupManagerProvider;

  private final Provider<MPAnonymizedAccountCreator> anonymizedAccountCreatorProvider;

  /**
   * A Provider whose value is itself an ICurrentAccountProvider. The field name drops the extra
   * Provider suffix.
   */
  private final Provider<ICurrentAccountProvider> currentAccountProvider;

  private final Provider<MPPromoManager> promoManagerProvider;

  /**
   * Likewise, a Provider that yields an IAWSSignInInfoProvider.
   */
  private final Provider<IAWSSignInInfoProvider> signInInfoProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  private final Provider<MPOnlineBankingLogic> bankingLogicProvider;

  /**
   * Private, so instances come only from create. Every argument is stored as given, with no null
   * checks.
   */
  private ProviderSearchScreenModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<MPLogExporter> logExporterProvider,
      Provider<MPFeedbackSupportManager> supportManagerProvider,
      Provider<MPBackupManager> backupManagerProvider,
      Provider<MPAnonymizedAccountCreator> anonymizedAccountCreatorProvider,
      Provider<ICurrentAccountProvider> currentAccountProvider,
      Provider<MPPromoManager> promoManagerProvider,
      Provider<IAWSSignInInfoProvider> signInInfoProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<MPOnlineBankingLogic> bankingLogicProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.dialogEmitterProvider = dialogEmitterProvider;
    this.logExporterProvider = logExporterProvider;
    this.supportManagerProvider = supportManagerProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.anonymizedAccountCreatorProvider = anonymizedAccountCreatorProvider;
    this.currentAccountProvider = currentAccountProvider;
    this.promoManagerProvider = promoManagerProvider;
    this.signInInfoProvider = signInInfoProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.bankingLogicProvider = bankingLogicProvider;
  }

  /**
   * Resolves all thirteen providers in parameter order on every call. If any provider throws, the
   * exception propagates and no model is built. All thirteen types differ, so swapping two
   * arguments in this call fails to compile rather than silently mixing dependencies.
   */
  @Override
  public ProviderSearchScreenModel get() {
    return newInstance(savedStateHandleProvider.get(), applicationContextProvider.get(), loggerProvider.get(), dialogEmitterProvider.get(), logExporterProvider.get(), supportManagerProvider.get(), backupManagerProvider.get(), anonymizedAccountCreatorProvider.get(), currentAccountProvider.get(), promoManagerProvider.get(), signInInfoProvider.get(), billingManagerProvider.get(), bankingLogicProvider.get());
  }

  /**
   * Static entry point used when wiring the graph. The argument order must match the private
   * constructor, which it calls unchanged.
   */
  public static ProviderSearchScreenModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<MPLogExporter> logExporterProvider,
      Provider<MPFeedbackSupportManager> supportManagerProvider,
      Provider<MPBackupManager> backupManagerProvider,
      Provider<MPAnonymizedAccountCreator> anonymizedAccountCreatorProvider,
      Provider<ICurrentAccountProvider> currentAccountProvider,
      Provider<MPPromoManager> promoManagerProvider,
      Provider<IAWSSignInInfoProvider> signInInfoProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<MPOnlineBankingLogic> bankingLogicProvider) {
    return new ProviderSearchScreenModel_Factory(savedStateHandleProvider, applicationContextProvider, loggerProvider, dialogEmitterProvider, logExporterProvider, supportManagerProvider, backupManagerProvider, anonymizedAccountCreatorProvider, currentAccountProvider, promoManagerProvider, signInInfoProvider, billingManagerProvider, bankingLogicProvider);
  }

  /**
   * The parameter order mirrors ProviderSearchScreenModel's constructor, because the values are
   * forwarded positionally.
   */
  public static ProviderSearchScreenModel newInstance(SavedStateHandle savedStateHandle,
      Context applicationContext, ILogger logger, IAlertDialogEmitter dialogEmitter,
      MPLogExporter logExporter, MPFeedbackSupportManager supportManager,
      MPBackupManager backupManager, MPAnonymizedAccountCreator anonymizedAccountCreator,
      ICurrentAccountProvider currentAccountProvider, MPPromoManager promoManager,
      IAWSSignInInfoProvider signInInfoProvider, MPBillingManager billingManager,
      MPOnlineBankingLogic bankingLogic) {
    return new ProviderSearchScreenModel(savedStateHandle, applicationContext, logger, dialogEmitter, logExporter, supportManager, backupManager, anonymizedAccountCreator, currentAccountProvider, promoManager, signInInfoProvider, billingManager, bankingLogic);
  }
}
