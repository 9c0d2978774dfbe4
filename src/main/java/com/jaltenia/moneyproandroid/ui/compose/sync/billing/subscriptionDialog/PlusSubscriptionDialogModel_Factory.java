/*
 * Builds PlusSubscriptionDialogModel instances from seven container-supplied dependencies and no
 * runtime arguments, which lets it implement Dagger's Factory. create stores the providers, and
 * each get reads them and passes the values through newInstance to the constructor. The dependency
 * set matches GoldSubscriptionDialogModel_Factory, but the parameter order differs.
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

public final class PlusSubscriptionDialogModel_Factory implements Factory<PlusSubscriptionDialogModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<IPurchaseChecker> purchaseCheckerProvider;

  private final Provider<MPProductIdManager> productIdManagerProvider;

  /**
   * Supplies the PriceInfoModel factory itself, not a PriceInfoModel, so the model gets a creator
   * object rather than a ready instance.
   */
  private final Provider<PriceInfoModel.Factory> factoryPriceInfoModelProvider;

  /**
   * Private, so create is the only entry point. The parameter order is billing manager, billing
   * settings, purchase checker, then product ID manager, and it must stay aligned with get and
   * newInstance.
   */
  private PlusSubscriptionDialogModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<MPBillingManager> billingManagerProvider,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<IPurchaseChecker> purchaseCheckerProvider,
      Provider<MPProductIdManager> productIdManagerProvider,
      Provider<PriceInfoModel.Factory> factoryPriceInfoModelProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.billingSettingUtilsProvider = billingSettingUtilsProvider;
    this.purchaseCheckerProvider = purchaseCheckerProvider;
    this.productIdManagerProvider = productIdManagerProvider;
    this.factoryPriceInfoModelProvider = factoryPriceInfoModelProvider;
  }

  @Override
  public PlusSubscriptionDialogModel get() {
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), billingManagerProvider.get(), billingSettingUtilsProvider.get(), purchaseCheckerProvider.get(), productIdManagerProvider.get(), factoryPriceInfoModelProvider.get());
  }

  public static PlusSubscriptionDialogModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<IPurchaseChecker> purchaseCheckerProvider,
      Provider<MPProductIdManager> productIdManagerProvider,
      Provider<PriceInfoModel.Factory> factoryPriceInfoModelProvider) {
    return new PlusSubscriptionDialogModel_Factory(applicationContextProvider, loggerProvider, billingManagerProvider, billingSettingUtilsProvider, purchaseCheckerProvider, productIdManagerProvider, factoryPriceInfoModelProvider);
  }

  /**
   * Passes arguments to the constructor by position. productIdManager is sixth here but fourth in
   * GoldSubscriptionDialogModel_Factory, so code copied between them must have its arguments
   * reordered.
   */
  public static PlusSubscriptionDialogModel newInstance(Context applicationContext, ILogger logger,
      MPBillingManager billingManager, BillingSettingUtils billingSettingUtils,
      IPurchaseChecker purchaseChecker, MPProductIdManager productIdManager,
      PriceInfoModel.Factory factoryPriceInfoModel) {
    return new PlusSubscriptionDialogModel(applicationContext, logger, billingManager, billingSettingUtils, purchaseChecker, productIdManager, factoryPriceInfoModel);
  }
}
