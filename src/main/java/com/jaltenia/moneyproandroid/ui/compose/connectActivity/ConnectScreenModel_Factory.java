/*
 * Builds ConnectScreenModel objects that need two kinds of input. Eight dependencies come from
 * Dagger providers stored at creation. A bank identifier and two flags are known only when the
 * screen is opened and are passed to get. get pulls a value from each provider, then passes
 * everything to newInstance, which calls the ConnectScreenModel constructor.
 * ConnectScreenModel_Factory_Impl holds one of these and forwards its create calls to get.
 */
package com.jaltenia.moneyproandroid.ui.compose.connectActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettings;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;

import dagger.internal.Provider;

import onlineBanking.logic.MPOnlineBankingLogic;

import promo.MPPromoManager;

import sync.logic.auth.IAWSSignInInfoProvider;

/**
 * This class does not implement Dagger's Factory, because its get needs runtime arguments that a
 * plain no-argument get cannot supply.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ConnectScreenModel_Factory {
  // The eight provider fields are read only in get. None is called before a model is requested.
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IAWSSignInInfoProvider> signInInfoProvider;

  private final Provider<IAlertDialogEmitter> dialogEmitterProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  private final Provider<MPCommonSettings> commonSettingsProvider;

  private final Provider<MPOnlineBankingLogic> bankingLogicProvider;

  private final Provider<MPPromoManager> promoManagerProvider;

  // Private, reached only through create. Argument order must mirror create's list.
  private ConnectScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider,
      Provider<IAWSSignInInfoProvider> signInInfoProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<MPCommonSettings> commonSettingsProvider,
      Provider<MPOnlineBankingLogic> bankingLogicProvider,
      Provider<MPPromoManager> promoManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.signInInfoProvider = signInInfoProvider;
    this.dialogEmitterProvider = dialogEmitterProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.bankingLogicProvider = bankingLogicProvider;
    this.promoManagerProvider = promoManagerProvider;
  }

  // Every call requests a new value from each of the eight providers and builds a new model, so
  // two screens opened with the same bankFIId still get separate models.
  public ConnectScreenModel get(String bankFIId, boolean isBibBankTransaction,
      boolean isMigrateBankingConnection) {
    // The runtime arguments go last, in the order bankFIId, isBibBankTransaction,
    // isMigrateBankingConnection. Swapping the two booleans would compile but change behaviour.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), signInInfoProvider.get(), dialogEmitterProvider.get(), billingManagerProvider.get(), commonSettingsProvider.get(), bankingLogicProvider.get(), promoManagerProvider.get(), bankFIId, isBibBankTransaction, isMigrateBankingConnection);
  }

  // Captures the providers without calling them.
  public static ConnectScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IAWSSignInInfoProvider> signInInfoProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<MPCommonSettings> commonSettingsProvider,
      Provider<MPOnlineBankingLogic> bankingLogicProvider,
      Provider<MPPromoManager> promoManagerProvider) {
    return new ConnectScreenModel_Factory(applicationContextProvider, loggerProvider, signInInfoProvider, dialogEmitterProvider, billingManagerProvider, commonSettingsProvider, bankingLogicProvider, promoManagerProvider);
  }

  // Lets a caller that already holds every dependency build a model without providers. It is a
  // direct constructor call with no checks on the arguments, including a null bankFIId.
  public static ConnectScreenModel newInstance(Context applicationContext, ILogger logger,
      IAWSSignInInfoProvider signInInfoProvider, IAlertDialogEmitter dialogEmitter,
      MPBillingManager billingManager, MPCommonSettings commonSettings,
      MPOnlineBankingLogic bankingLogic, MPPromoManager promoManager, String bankFIId,
      boolean isBibBankTransaction, boolean isMigrateBankingConnection) {
    return new ConnectScreenModel(applicationContext, logger, signInInfoProvider, dialogEmitter, billingManager, commonSettings, bankingLogic, promoManager, bankFIId, isBibBankTransaction, isMigrateBankingConnection);
  }
}
