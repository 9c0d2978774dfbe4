/*
 * Builds AWSUserScreenModel objects that need fifteen injected dependencies plus one boolean known
 * only at the call site. create stores the fifteen providers. get(flag) then pulls a value from
 * each provider and passes them, with the flag, to newInstance, which calls the model's
 * constructor. The factory keeps no state beyond the providers, so one factory can serve any
 * number of get calls, each with its own flag.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.userActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.billing.IBillingInfoProvider;
import com.jaltenia.moneyproandroid.datamanager.billing.IBillingStoreInfoProvider;
import com.jaltenia.moneyproandroid.datamanager.billing.IPurchaseChecker;
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductIdManager;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.converters.AWSUserConverter;
import com.jaltenia.moneyproandroid.ui.compose.converters.DeviceConverter;
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter;

import dagger.internal.Provider;

import onlineBanking.logic.MPOnlineBankingLogic;

import sync.logic.MPSyncLogic;
import sync.logic.MPSyncPurchaseManager;
import sync.logic.auth.IAWSSignInInfoProvider;

public final class AWSUserScreenModel_Factory {
  /**
   * Providers are stored instead of resolved values, so nothing is fetched when the factory is
   * built; every lookup happens inside get.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<ISnackbarEmitter> snackbarEmitterProvider;

  private final Provider<IAlertDialogEmitter> dialogEmitterProvider;

  private final Provider<IEventProvider> eventProvider;

  private final Provider<MPSyncPurchaseManager> syncPurchaseManagerProvider;

  private final Provider<IBillingStoreInfoProvider> storeInfoProvider;

  private final Provider<IAWSSignInInfoProvider> signInInfoProvider;

  private final Provider<IBillingInfoProvider> billingInfoProvider;

  private final Provider<MPProductIdManager> productIdManagerProvider;

  private final Provider<IPurchaseChecker> purchaseCheckerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<MPOnlineBankingLogic> bankingLogicProvider;

  private final Provider<AWSUserConverter> userConverterProvider;

  private final Provider<DeviceConverter> deviceConverterProvider;

  /**
   * Private, so instances come only from create. It only stores the providers and calls none of
   * them, so a provider that cannot yet supply a value causes no failure here.
   */
  private AWSUserScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider, Provider<IEventProvider> eventProvider,
      Provider<MPSyncPurchaseManager> syncPurchaseManagerProvider,
      Provider<IBillingStoreInfoProvider> storeInfoProvider,
      Provider<IAWSSignInInfoProvider> signInInfoProvider,
      Provider<IBillingInfoProvider> billingInfoProvider,
      Provider<MPProductIdManager> productIdManagerProvider,
      Provider<IPurchaseChecker> purchaseCheckerProvider,
      Provider<MPSyncLogic> syncLogicProvider, Provider<MPOnlineBankingLogic> bankingLogicProvider,
      Provider<AWSUserConverter> userConverterProvider,
      Provider<DeviceConverter> deviceConverterProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.snackbarEmitterProvider = snackbarEmitterProvider;
    this.dialogEmitterProvider = dialogEmitterProvider;
    this.eventProvider = eventProvider;
    this.syncPurchaseManagerProvider = syncPurchaseManagerProvider;
    this.storeInfoProvider = storeInfoProvider;
    this.signInInfoProvider = signInInfoProvider;
    this.billingInfoProvider = billingInfoProvider;
    this.productIdManagerProvider = productIdManagerProvider;
    this.purchaseCheckerProvider = purchaseCheckerProvider;
    this.syncLogicProvider = syncLogicProvider;
    this.bankingLogicProvider = bankingLogicProvider;
    this.userConverterProvider = userConverterProvider;
    this.deviceConverterProvider = deviceConverterProvider;
  }

  /**
   * Calls get on every provider on each call, so whether two models share a dependency depends on
   * how that provider is scoped, not on this factory. The flag is passed through untouched:
   * get(true) and get(false) yield two models that differ in that argument and in whatever the
   * providers return anew.
   */
  public AWSUserScreenModel get(boolean flag) {
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), snackbarEmitterProvider.get(), dialogEmitterProvider.get(), eventProvider.get(), syncPurchaseManagerProvider.get(), storeInfoProvider.get(), signInInfoProvider.get(), billingInfoProvider.get(), productIdManagerProvider.get(), purchaseCheckerProvider.get(), syncLogicProvider.get(), bankingLogicProvider.get(), userConverterProvider.get(), deviceConverterProvider.get(), flag);
  }

  /**
   * Static entry point for building the factory. Its argument order must match the private
   * constructor's, because both are positional.
   */
  public static AWSUserScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<IEventProvider> eventProvider,
      Provider<MPSyncPurchaseManager> syncPurchaseManagerProvider,
      Provider<IBillingStoreInfoProvider> storeInfoProvider,
      Provider<IAWSSignInInfoProvider> signInInfoProvider,
      Provider<IBillingInfoProvider> billingInfoProvider,
      Provider<MPProductIdManager> productIdManagerProvider,
      Provider<IPurchaseChecker> purchaseCheckerProvider,
      Provider<MPSyncLogic> syncLogicProvider, Provider<MPOnlineBankingLogic> bankingLogicProvider,
      Provider<AWSUserConverter> userConverterProvider,
      Provider<DeviceConverter> deviceConverterProvider) {
    return new AWSUserScreenModel_Factory(applicationContextProvider, loggerProvider, snackbarEmitterProvider, dialogEmitterProvider, eventProvider, syncPurchaseManagerProvider, storeInfoProvider, signInInfoProvider, billingInfoProvider, productIdManagerProvider, purchaseCheckerProvider, syncLogicProvider, bankingLogicProvider, userConverterProvider, deviceConverterProvider);
  }

  /**
   * Builds one model directly from already resolved values and skips the providers; get relies on
   * it. Arguments go to the AWSUserScreenModel constructor in the same order, with flag last, so
   * adding or reordering a constructor parameter means changing this call, get and both provider
   * lists together.
   */
  public static AWSUserScreenModel newInstance(Context applicationContext, ILogger logger,
      ISnackbarEmitter snackbarEmitter, IAlertDialogEmitter dialogEmitter,
      IEventProvider eventProvider, MPSyncPurchaseManager syncPurchaseManager,
      IBillingStoreInfoProvider storeInfoProvider, IAWSSignInInfoProvider signInInfoProvider,
      IBillingInfoProvider billingInfoProvider, MPProductIdManager productIdManager,
      IPurchaseChecker purchaseChecker, MPSyncLogic syncLogic, MPOnlineBankingLogic bankingLogic,
      AWSUserConverter userConverter, DeviceConverter deviceConverter, boolean flag) {
    // Each of the fifteen dependency types is distinct, so swapping two of them fails to compile
    // instead of silently mixing values.
    return new AWSUserScreenModel(applicationContext, logger, snackbarEmitter, dialogEmitter, eventProvider, syncPurchaseManager, storeInfoProvider, signInInfoProvider, billingInfoProvider, productIdManager, purchaseChecker, syncLogic, bankingLogic, userConverter, deviceConverter, flag);
  }
}
