/*
 * Defines how a SubscriptionsDialogFragment receives its ten dependencies by writing them straight
 * into its fields. create stores one Provider per dependency. injectMembers then calls get() on
 * each provider and passes the result to a matching static inject method. The providers are kept
 * rather than their values, so nothing is resolved until injectMembers runs. Each call to
 * injectMembers resolves every provider again and overwrites every field.
 */
package com.jaltenia.moneyproandroid.ui.billing;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.billing.BillingSettingUtils;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrencyProvider;
import com.jaltenia.moneyproandroid.logic.advertising.AdvertisingManager;
import com.jaltenia.moneyproandroid.logic.analytics.MPAnalyticManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.recyclerView.ButtonListItemViewHolder;

import dagger.MembersInjector;
import dagger.internal.Provider;

import promo.MPPromoManager;

public final class SubscriptionsDialogFragment_MembersInjector implements MembersInjector<SubscriptionsDialogFragment> {
  /**
   * Each field holds the provider, not the resolved object, so the lookup is deferred to
   * injectMembers and repeated on every call.
   */
  private final Provider<ILogger> loggerProvider;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPPromoManager> promoManagerProvider;

  private final Provider<AdvertisingManager> advertisingManagerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<MPAnalyticManager> analyticManagerProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  private final Provider<ICurrencyProvider> currencyProvider;

  private final Provider<ButtonListItemViewHolder.Factory> factoryButtonListItemViewHolderProvider;

  /**
   * The constructor is private, so create is the only way in. No argument is checked for null; a
   * null provider fails only later, with a NullPointerException inside injectMembers.
   */
  private SubscriptionsDialogFragment_MembersInjector(Provider<ILogger> loggerProvider,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPPromoManager> promoManagerProvider,
      Provider<AdvertisingManager> advertisingManagerProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<IExecutor> executorProvider,
      Provider<MPAnalyticManager> analyticManagerProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<ICurrencyProvider> currencyProvider,
      Provider<ButtonListItemViewHolder.Factory> factoryButtonListItemViewHolderProvider) {
    this.loggerProvider = loggerProvider;
    this.billingSettingUtilsProvider = billingSettingUtilsProvider;
    this.promoManagerProvider = promoManagerProvider;
    this.advertisingManagerProvider = advertisingManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.executorProvider = executorProvider;
    this.analyticManagerProvider = analyticManagerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.currencyProvider = currencyProvider;
    this.factoryButtonListItemViewHolderProvider = factoryButtonListItemViewHolderProvider;
  }

  /**
   * The fields are set in a fixed order, from logger through to the list-item factory. If any
   * provider's get() throws, the fields after it stay unset while the earlier ones are already
   * written. Fields already set on the fragment are replaced unconditionally.
   */
  @Override
  public void injectMembers(SubscriptionsDialogFragment instance) {
    injectLogger(instance, loggerProvider.get());
    injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
    injectPromoManager(instance, promoManagerProvider.get());
    injectAdvertisingManager(instance, advertisingManagerProvider.get());
    injectThemeManager(instance, themeManagerProvider.get());
    injectExecutor(instance, executorProvider.get());
    injectAnalyticManager(instance, analyticManagerProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
    injectCurrencyProvider(instance, currencyProvider.get());
    // This is the last step, so once injectMembers returns, all ten fields have been assigned from
    // their providers.
    injectFactoryButtonListItemViewHolder(instance, factoryButtonListItemViewHolderProvider.get());
  }

  /**
   * The arguments are passed positionally in the same order as the constructor parameters.
   * Swapping two providers of the same type would compile and silently inject the wrong objects.
   */
  public static MembersInjector<SubscriptionsDialogFragment> create(Provider<ILogger> loggerProvider,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPPromoManager> promoManagerProvider,
      Provider<AdvertisingManager> advertisingManagerProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<IExecutor> executorProvider,
      Provider<MPAnalyticManager> analyticManagerProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<ICurrencyProvider> currencyProvider,
      Provider<ButtonListItemViewHolder.Factory> factoryButtonListItemViewHolderProvider) {
    return new SubscriptionsDialogFragment_MembersInjector(loggerProvider, billingSettingUtilsProvider, promoManagerProvider, advertisingManagerProvider, themeManagerProvider, executorProvider, analyticManagerProvider, billingManagerProvider, currencyProvider, factoryButtonListItemViewHolderProvider);
  }

  /**
   * Each static helper assigns one field directly. The fragment's fields therefore cannot be
   * private, and must stay visible to this package for these assignments to compile. The helpers
   * can also be called alone to set a single dependency without going through the providers.
   */
  public static void injectLogger(SubscriptionsDialogFragment instance, ILogger logger) {
    instance.logger = logger;
  }

  public static void injectBillingSettingUtils(SubscriptionsDialogFragment instance,
      BillingSettingUtils billingSettingUtils) {
    instance.billingSettingUtils = billingSettingUtils;
  }

  public static void injectPromoManager(SubscriptionsDialogFragment instance,
      MPPromoManager promoManager) {
    instance.promoManager = promoManager;
  }

  public static void injectAdvertisingManager(SubscriptionsDialogFragment instance,
      AdvertisingManager advertisingManager) {
    instance.advertisingManager = advertisingManager;
  }

  public static void injectThemeManager(SubscriptionsDialogFragment instance,
      MPThemeManager themeManager) {
    instance.themeManager = themeManager;
  }

  /**
   * The executor is stored exactly as given; this method does not choose a thread or wrap it.
   */
  public static void injectExecutor(SubscriptionsDialogFragment instance, IExecutor executor) {
    instance.executor = executor;
  }

  public static void injectAnalyticManager(SubscriptionsDialogFragment instance,
      MPAnalyticManager analyticManager) {
    instance.analyticManager = analyticManager;
  }

  public static void injectBillingManager(SubscriptionsDialogFragment instance,
      MPBillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectCurrencyProvider(SubscriptionsDialogFragment instance,
      ICurrencyProvider currencyProvider) {
    instance.currencyProvider = currencyProvider;
  }

  /**
   * This hands the fragment the factory it uses to build ButtonListItemViewHolder rows. Like the
   * other fields, it is written directly.
   */
  public static void injectFactoryButtonListItemViewHolder(
      SubscriptionsDialogFragment instance,
      ButtonListItemViewHolder.Factory factoryButtonListItemViewHolder) {
    instance.factoryButtonListItemViewHolder = factoryButtonListItemViewHolder;
  }
}
