/*
 * Builds SubscriptionScreenModel instances from eighteen dependency providers. create() wraps the
 * providers in a factory without resolving them. Each get() resolves all eighteen in constructor
 * order and passes the values to newInstance(), which calls the SubscriptionScreenModel
 * constructor directly. Every get() asks the providers again, so whether separate models share
 * billing, paywall, profile or sync objects depends on how those providers are scoped, not on this
 * class. No state is kept apart from the final provider fields, so one factory can serve any
 * number of get() calls.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.subscriptionActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.billing.BillingSettingUtils;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.billing.IBillingManager;
import com.jaltenia.moneyproandroid.datamanager.billing.IBillingStoreInfoProvider;
import com.jaltenia.moneyproandroid.datamanager.billing.IPayWallInfoProvider;
import com.jaltenia.moneyproandroid.datamanager.billing.IPurchaseChecker;
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductIdManager;
import com.jaltenia.moneyproandroid.logic.PaywallManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter;
import com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.logic.PriceInfoModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;
import sync.logic.db.IAWSProfilesProvider;
import sync.logic.db.IProfilesUpdateProvider;

/**
 * Implementing Factory lets a component hold this object as the source of SubscriptionScreenModel
 * and call get() each time a model is needed.
 */
public final class SubscriptionScreenModel_Factory implements Factory<SubscriptionScreenModel> {
  /**
   * There is one provider field per SubscriptionScreenModel constructor parameter, in the same
   * order, and get() and newInstance() both follow that order.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  /**
   * Supplies the nested PriceInfoModel.Factory type, not a PriceInfoModel. The model receives that
   * object as its third constructor argument.
   */
  private final Provider<PriceInfoModel.Factory> factoryPriceInfoModelProvider;

  private final Provider<IAlertDialogEmitter> dialogEmitterProvider;

  private final Provider<IDisableUIEmitter> disableUIEmitterProvider;

  private final Provider<ISnackbarEmitter> snackbarEmitterProvider;

  private final Provider<IMPObserverConnector> connectorProvider;

  private final Provider<PaywallManager> paywallManagerProvider;

  private final Provider<IPurchaseChecker> purchaseCheckerProvider;

  /**
   * Typed as the IBillingManager interface, while the sign-in model's factory asks for the
   * concrete MPBillingManager.
   */
  private final Provider<IBillingManager> billingManagerProvider;

  private final Provider<IBillingStoreInfoProvider> storeInfoProvider;

  private final Provider<IPayWallInfoProvider> paywallInfoProvider;

  private final Provider<MPProductIdManager> productIdManagerProvider;

  /**
   * The same IAWSSignInInfoProvider type that the sign-in factory keeps under the name
   * awsAccountProvider.
   */
  private final Provider<IAWSSignInInfoProvider> signInInfoProvider;

  /**
   * Two profile providers follow, with different types, IProfilesUpdateProvider and then
   * IAWSProfilesProvider. They fill the fifteenth and sixteenth constructor arguments.
   */
  private final Provider<IProfilesUpdateProvider> awsIProfilesUpdateProvider;

  private final Provider<IAWSProfilesProvider> awsProfilesProvider;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  /**
   * Private, so instances come only from create(). The assignments below only store providers;
   * none is called until get().
   */
  private SubscriptionScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<PriceInfoModel.Factory> factoryPriceInfoModelProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<IMPObserverConnector> connectorProvider,
      Provider<PaywallManager> paywallManagerProvider,
      Provider<IPurchaseChecker> purchaseCheckerProvider,
      Provider<IBillingManager> billingManagerProvider,
      Provider<IBillingStoreInfoProvider> storeInfoProvider,
      Provider<IPayWallInfoProvider> paywallInfoProvider,
      Provider<MPProductIdManager> productIdManagerProvider,
      Provider<IAWSSignInInfoProvider> signInInfoProvider,
      Provider<IProfilesUpdateProvider> awsIProfilesUpdateProvider,
      Provider<IAWSProfilesProvider> awsProfilesProvider,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPSyncLogic> syncLogicProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.factoryPriceInfoModelProvider = factoryPriceInfoModelProvider;
    this.dialogEmitterProvider = dialogEmitterProvider;
    this.disableUIEmitterProvider = disableUIEmitterProvider;
    this.snackbarEmitterProvider = snackbarEmitterProvider;
    this.connectorProvider = connectorProvider;
    this.paywallManagerProvider = paywallManagerProvider;
    this.purchaseCheckerProvider = purchaseCheckerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.storeInfoProvider = storeInfoProvider;
    this.paywallInfoProvider = paywallInfoProvider;
    this.productIdManagerProvider = productIdManagerProvider;
    this.signInInfoProvider = signInInfoProvider;
    this.awsIProfilesUpdateProvider = awsIProfilesUpdateProvider;
    this.awsProfilesProvider = awsProfilesProvider;
    this.billingSettingUtilsProvider = billingSettingUtilsProvider;
    this.syncLogicProvider = syncLogicProvider;
  }

  /**
   * Resolves all eighteen providers left to right and returns a new model on every call. If any
   * provider throws, the remaining providers are not asked and no model is built.
   */
  @Override
  public SubscriptionScreenModel get() {
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), factoryPriceInfoModelProvider.get(), dialogEmitterProvider.get(), disableUIEmitterProvider.get(), snackbarEmitterProvider.get(), connectorProvider.get(), paywallManagerProvider.get(), purchaseCheckerProvider.get(), billingManagerProvider.get(), storeInfoProvider.get(), paywallInfoProvider.get(), productIdManagerProvider.get(), signInInfoProvider.get(), awsIProfilesUpdateProvider.get(), awsProfilesProvider.get(), billingSettingUtilsProvider.get(), syncLogicProvider.get());
  }

  /**
   * Static entry point for wiring the component. It wraps the providers without calling them, so
   * their resolution waits until the first get().
   */
  public static SubscriptionScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<PriceInfoModel.Factory> factoryPriceInfoModelProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<IMPObserverConnector> connectorProvider,
      Provider<PaywallManager> paywallManagerProvider,
      Provider<IPurchaseChecker> purchaseCheckerProvider,
      Provider<IBillingManager> billingManagerProvider,
      Provider<IBillingStoreInfoProvider> storeInfoProvider,
      Provider<IPayWallInfoProvider> paywallInfoProvider,
      Provider<MPProductIdManager> productIdManagerProvider,
      Provider<IAWSSignInInfoProvider> signInInfoProvider,
      Provider<IProfilesUpdateProvider> awsIProfilesUpdateProvider,
      Provider<IAWSProfilesProvider> awsProfilesProvider,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPSyncLogic> syncLogicProvider) {
    return new SubscriptionScreenModel_Factory(applicationContextProvider, loggerProvider, factoryPriceInfoModelProvider, dialogEmitterProvider, disableUIEmitterProvider, snackbarEmitterProvider, connectorProvider, paywallManagerProvider, purchaseCheckerProvider, billingManagerProvider, storeInfoProvider, paywallInfoProvider, productIdManagerProvider, signInInfoProvider, awsIProfilesUpdateProvider, awsProfilesProvider, billingSettingUtilsProvider, syncLogicProvider);
  }

  /**
   * Builds a model from values that are already resolved, passing them unchanged, null included,
   * to the constructor in the same eighteen-argument order. Callers that hold the dependencies can
   * use it without providers.
   */
  public static SubscriptionScreenModel newInstance(Context applicationContext, ILogger logger,
      PriceInfoModel.Factory factoryPriceInfoModel, IAlertDialogEmitter dialogEmitter,
      IDisableUIEmitter disableUIEmitter, ISnackbarEmitter snackbarEmitter,
      IMPObserverConnector connector, PaywallManager paywallManager,
      IPurchaseChecker purchaseChecker, IBillingManager billingManager,
      IBillingStoreInfoProvider storeInfoProvider, IPayWallInfoProvider paywallInfoProvider,
      MPProductIdManager productIdManager, IAWSSignInInfoProvider signInInfoProvider,
      IProfilesUpdateProvider awsIProfilesUpdateProvider, IAWSProfilesProvider awsProfilesProvider,
      BillingSettingUtils billingSettingUtils, MPSyncLogic syncLogic) {
    return new SubscriptionScreenModel(applicationContext, logger, factoryPriceInfoModel, dialogEmitter, disableUIEmitter, snackbarEmitter, connector, paywallManager, purchaseChecker, billingManager, storeInfoProvider, paywallInfoProvider, productIdManager, signInInfoProvider, awsIProfilesUpdateProvider, awsProfilesProvider, billingSettingUtils, syncLogic);
  }
}
