/*
 * Builds GoldSubscriptionDialogModel instances entirely from container-supplied dependencies, so
 * it implements Dagger's no-argument Factory. create captures seven providers once. Each get reads
 * every provider in turn and hands the values to newInstance, which calls the model's constructor.
 * Unlike ShareProfileScreenModel_Factory, get takes no arguments.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog;

import android.content.Context;

import com.jaltenia.moneyproandroid.billing.BillingSettingUtils;
import com.jaltenia.moneyproandroid.datamanager.billing.IPurchaseChecker;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductIdManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.logic.PriceInfoModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GoldSubscriptionDialogModel_Factory implements Factory<GoldSubscriptionDialogModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  private final Provider<MPProductIdManager> productIdManagerProvider;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<IPurchaseChecker> purchaseCheckerProvider;

  /**
   * Provides a PriceInfoModel.Factory, so the dialog model receives a factory object rather than a
   * built PriceInfoModel.
   */
  private final Provider<PriceInfoModel.Factory> factoryPriceInfoModelProvider;

  /**
   * Private, so create is the only entry point. The providers are stored unchecked, in the same
   * order as newInstance's parameters.
   */
  private GoldSubscriptionDialogModel_Factory(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<MPProductIdManager> productIdManagerProvider,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<IPurchaseChecker> purchaseCheckerProvider,
      Provider<PriceInfoModel.Factory> factoryPriceInfoModelProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.productIdManagerProvider = productIdManagerProvider;
    this.billingSettingUtilsProvider = billingSettingUtilsProvider;
    this.purchaseCheckerProvider = purchaseCheckerProvider;
    this.factoryPriceInfoModelProvider = factoryPriceInfoModelProvider;
  }

  @Override
  public GoldSubscriptionDialogModel get() {
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), billingManagerProvider.get(), productIdManagerProvider.get(), billingSettingUtilsProvider.get(), purchaseCheckerProvider.get(), factoryPriceInfoModelProvider.get());
  }

  public static GoldSubscriptionDialogModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<MPProductIdManager> productIdManagerProvider,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<IPurchaseChecker> purchaseCheckerProvider,
      Provider<PriceInfoModel.Factory> factoryPriceInfoModelProvider) {
    return new GoldSubscriptionDialogModel_Factory(applicationContextProvider, loggerProvider, billingManagerProvider, productIdManagerProvider, billingSettingUtilsProvider, purchaseCheckerProvider, factoryPriceInfoModelProvider);
  }

  /**
   * Arguments go to the constructor by position. Here the product ID manager comes before billing
   * settings and the purchase checker, unlike PlusSubscriptionDialogModel_Factory, so take care
   * when copying between the two.
   */
  public static GoldSubscriptionDialogModel newInstance(Context applicationContext, ILogger logger,
      MPBillingManager billingManager, MPProductIdManager productIdManager,
      BillingSettingUtils billingSettingUtils, IPurchaseChecker purchaseChecker,
      PriceInfoModel.Factory factoryPriceInfoModel) {
    return new GoldSubscriptionDialogModel(applicationContext, logger, billingManager, productIdManager, billingSettingUtils, purchaseChecker, factoryPriceInfoModel);
  }
}
