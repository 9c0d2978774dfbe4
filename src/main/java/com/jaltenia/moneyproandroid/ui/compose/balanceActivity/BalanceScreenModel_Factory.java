/*
 * Builds BalanceScreenModel instances from sixteen injected dependencies plus two values supplied
 * on each call. The providers are captured once through create. Each get then resolves ten
 * dependencies immediately, wraps the other six in Dagger Lazy handles, and passes everything,
 * with the caller's name and id, to newInstance, which calls the BalanceScreenModel constructor.
 * Arguments are matched by position throughout, so the constructor, create and newInstance
 * signatures must change together with BalanceScreenModel's constructor.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPFeedbackSupportManager;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.billing.IBillingInfoProvider;
import com.jaltenia.moneyproandroid.datamanager.billing.IPurchaseChecker;
import com.jaltenia.moneyproandroid.datamanager.dmn.MPLogExporter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.converters.BalanceConverter;
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter;
import com.jaltenia.moneyproandroid.ui.compose.views.GuideImageGenerator;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import onlineBanking.logic.MPOnlineBankingBalanceLogic;
import onlineBanking.logic.MPOnlineBankingLogic;
import onlineBanking.logic.MPOnlineBankingTransactionLogic;

import sync.logic.auth.IAWSSignInInfoProvider;

public final class BalanceScreenModel_Factory {
  /**
   * Providers are stored rather than their values, so each get asks them again; whether that
   * returns a shared or a fresh object depends on how each binding is scoped.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IAWSSignInInfoProvider> signInInfoProvider;

  private final Provider<IBillingInfoProvider> billingInfoProvider;

  private final Provider<IAlertDialogEmitter> dialogEmitterProvider;

  private final Provider<GuideImageGenerator> guideIconGeneratorProvider;

  private final Provider<ISnackbarEmitter> snackbarEmitterProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<BalanceConverter> balanceConverterProvider;

  private final Provider<IPurchaseChecker> purchaseCheckerProvider;

  /**
   * This and the five providers after it are only passed to DoubleCheck.lazy in get and are never
   * called directly in this class.
   */
  private final Provider<MPLogExporter> logExporterProvider;

  private final Provider<MPFeedbackSupportManager> supportManagerProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private final Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider;

  private final Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider;

  private final Provider<MPOnlineBankingLogic> bankingLogicProvider;

  /**
   * Private, so instances come only from create; it stores the providers without calling any of
   * them, so no dependency is built until get runs.
   */
  private BalanceScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IAWSSignInInfoProvider> signInInfoProvider,
      Provider<IBillingInfoProvider> billingInfoProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<GuideImageGenerator> guideIconGeneratorProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<BalanceConverter> balanceConverterProvider,
      Provider<IPurchaseChecker> purchaseCheckerProvider,
      Provider<MPLogExporter> logExporterProvider,
      Provider<MPFeedbackSupportManager> supportManagerProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider,
      Provider<MPOnlineBankingLogic> bankingLogicProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.signInInfoProvider = signInInfoProvider;
    this.billingInfoProvider = billingInfoProvider;
    this.dialogEmitterProvider = dialogEmitterProvider;
    this.guideIconGeneratorProvider = guideIconGeneratorProvider;
    this.snackbarEmitterProvider = snackbarEmitterProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.balanceConverterProvider = balanceConverterProvider;
    this.purchaseCheckerProvider = purchaseCheckerProvider;
    this.logExporterProvider = logExporterProvider;
    this.supportManagerProvider = supportManagerProvider;
    this.transactionLogicProvider = transactionLogicProvider;
    this.onlineBalanceLogicProvider = onlineBalanceLogicProvider;
    this.onlineTransactionLogicProvider = onlineTransactionLogicProvider;
    this.bankingLogicProvider = bankingLogicProvider;
  }

  /**
   * Each call returns a new BalanceScreenModel. The first ten providers are called now, in
   * parameter order. The last six become DoubleCheck.lazy wrappers that call their provider on the
   * first Lazy.get() and return that same object afterwards, but the wrappers are new on every
   * call, so two models do not share that cache. For example, get("acct", 3) ends in
   * newInstance(..., "acct", 3), so the model receives itemId "acct" and itemType 3; a null id is
   * passed through unchanged.
   */
  public BalanceScreenModel get(String name, Integer id) {
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), signInInfoProvider.get(), billingInfoProvider.get(), dialogEmitterProvider.get(), guideIconGeneratorProvider.get(), snackbarEmitterProvider.get(), balanceLogicProvider.get(), balanceConverterProvider.get(), purchaseCheckerProvider.get(), DoubleCheck.lazy(logExporterProvider), DoubleCheck.lazy(supportManagerProvider), DoubleCheck.lazy(transactionLogicProvider), DoubleCheck.lazy(onlineBalanceLogicProvider), DoubleCheck.lazy(onlineTransactionLogicProvider), DoubleCheck.lazy(bankingLogicProvider), name, id);
  }

  /**
   * Static entry point for building the factory; it forwards the sixteen providers to the private
   * constructor in the order they are declared.
   */
  public static BalanceScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IAWSSignInInfoProvider> signInInfoProvider,
      Provider<IBillingInfoProvider> billingInfoProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<GuideImageGenerator> guideIconGeneratorProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<BalanceConverter> balanceConverterProvider,
      Provider<IPurchaseChecker> purchaseCheckerProvider,
      Provider<MPLogExporter> logExporterProvider,
      Provider<MPFeedbackSupportManager> supportManagerProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider,
      Provider<MPOnlineBankingLogic> bankingLogicProvider) {
    return new BalanceScreenModel_Factory(applicationContextProvider, loggerProvider, signInInfoProvider, billingInfoProvider, dialogEmitterProvider, guideIconGeneratorProvider, snackbarEmitterProvider, balanceLogicProvider, balanceConverterProvider, purchaseCheckerProvider, logExporterProvider, supportManagerProvider, transactionLogicProvider, onlineBalanceLogicProvider, onlineTransactionLogicProvider, bankingLogicProvider);
  }

  /**
   * Takes values that are already resolved, so a caller can build a model without providers;
   * itemId and itemType come last, matching the name and id that get passes through.
   */
  public static BalanceScreenModel newInstance(Context applicationContext, ILogger logger,
      IAWSSignInInfoProvider signInInfoProvider, IBillingInfoProvider billingInfoProvider,
      IAlertDialogEmitter dialogEmitter, GuideImageGenerator guideIconGenerator,
      ISnackbarEmitter snackbarEmitter, MPBalanceLogic balanceLogic,
      BalanceConverter balanceConverter, IPurchaseChecker purchaseChecker,
      Lazy<MPLogExporter> logExporter, Lazy<MPFeedbackSupportManager> supportManager,
      Lazy<MPTransactionLogic> transactionLogic,
      Lazy<MPOnlineBankingBalanceLogic> onlineBalanceLogic,
      Lazy<MPOnlineBankingTransactionLogic> onlineTransactionLogic,
      Lazy<MPOnlineBankingLogic> bankingLogic, String itemId, Integer itemType) {
    return new BalanceScreenModel(applicationContext, logger, signInInfoProvider, billingInfoProvider, dialogEmitter, guideIconGenerator, snackbarEmitter, balanceLogic, balanceConverter, purchaseChecker, logExporter, supportManager, transactionLogic, onlineBalanceLogic, onlineTransactionLogic, bankingLogic, itemId, itemType);
  }
}
