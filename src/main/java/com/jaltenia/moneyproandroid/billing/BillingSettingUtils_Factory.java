/*
 * Supplies BillingSettingUtils objects from six providers: the application context plus the
 * advertising, product id, billing, promo and analytics managers. get() resolves all six at call
 * time and hands them to newInstance, the only place here that calls the BillingSettingUtils
 * constructor, so each get() yields a new object. create is the only way to obtain the factory,
 * because its constructor is private.
 */
package com.jaltenia.moneyproandroid.billing;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductIdManager;
import com.jaltenia.moneyproandroid.logic.advertising.AdvertisingManager;
import com.jaltenia.moneyproandroid.logic.analytics.MPAnalyticManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import promo.MPPromoManager;

public final class BillingSettingUtils_Factory implements Factory<BillingSettingUtils> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<AdvertisingManager> advertisingManagerProvider;

  private final Provider<MPProductIdManager> productIdManagerProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  private final Provider<MPPromoManager> promoManagerProvider;

  private final Provider<MPAnalyticManager> analyticManagerProvider;

  /**
   * Only keeps the providers; nothing is resolved until get() runs.
   */
  private BillingSettingUtils_Factory(Provider<Context> applicationContextProvider,
      Provider<AdvertisingManager> advertisingManagerProvider,
      Provider<MPProductIdManager> productIdManagerProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<MPPromoManager> promoManagerProvider,
      Provider<MPAnalyticManager> analyticManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.advertisingManagerProvider = advertisingManagerProvider;
    this.productIdManagerProvider = productIdManagerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.promoManagerProvider = promoManagerProvider;
    this.analyticManagerProvider = analyticManagerProvider;
  }

  @Override
  public BillingSettingUtils get() {
    // Arguments follow the constructor's parameter order; if any provider throws, no
    // BillingSettingUtils is built.
    return newInstance(applicationContextProvider.get(), advertisingManagerProvider.get(), productIdManagerProvider.get(), billingManagerProvider.get(), promoManagerProvider.get(), analyticManagerProvider.get());
  }

  public static BillingSettingUtils_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<AdvertisingManager> advertisingManagerProvider,
      Provider<MPProductIdManager> productIdManagerProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<MPPromoManager> promoManagerProvider,
      Provider<MPAnalyticManager> analyticManagerProvider) {
    return new BillingSettingUtils_Factory(applicationContextProvider, advertisingManagerProvider, productIdManagerProvider, billingManagerProvider, promoManagerProvider, analyticManagerProvider);
  }

  /**
   * Lets a caller that already holds the six dependencies build the object directly without going
   * through providers.
   */
  public static BillingSettingUtils newInstance(Context applicationContext,
      AdvertisingManager advertisingManager, MPProductIdManager productIdManager,
      MPBillingManager billingManager, MPPromoManager promoManager,
      MPAnalyticManager analyticManager) {
    return new BillingSettingUtils(applicationContext, advertisingManager, productIdManager, billingManager, promoManager, analyticManager);
  }
}
