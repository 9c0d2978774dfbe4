/*
 * Builds PriceInfoModel.Factory objects for Dagger from four dependencies: subscription plans,
 * introductory info, product ids and currency. Dagger calls create once with a Provider for each
 * dependency and keeps the result. Each later get call resolves all four providers and passes
 * their values to newInstance. Callers that already hold the four values can call newInstance
 * directly instead. The class keeps no state beyond the four providers.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.logic;

import com.jaltenia.moneyproandroid.datamanager.billing.IIntroductoryInfoProvider;
import com.jaltenia.moneyproandroid.datamanager.billing.ISubscriptionPlansProvider;
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductIdManager;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrencyProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PriceInfoModel_Factory_Factory implements Factory<PriceInfoModel.Factory> {

    private final Provider<ISubscriptionPlansProvider> subscriptionPlansProvider;

    private final Provider<IIntroductoryInfoProvider> introductoryInfoProvider;

    private final Provider<MPProductIdManager> productIdManagerProvider;

    private final Provider<ICurrencyProvider> currencyProvider;

    /**
     * Private, so instances come only from create. It only stores the providers and asks none of
     * them for a value, so building this factory builds no dependency.
     */
    private PriceInfoModel_Factory_Factory(
            Provider<ISubscriptionPlansProvider> subscriptionPlansProvider,
            Provider<IIntroductoryInfoProvider> introductoryInfoProvider,
            Provider<MPProductIdManager> productIdManagerProvider,
            Provider<ICurrencyProvider> currencyProvider) {
        this.subscriptionPlansProvider = subscriptionPlansProvider;
        this.introductoryInfoProvider = introductoryInfoProvider;
        this.productIdManagerProvider = productIdManagerProvider;
        this.currencyProvider = currencyProvider;
    }

    @Override
    public PriceInfoModel.Factory get() {
        // Java evaluates these four get calls left to right. If one provider throws, the later
        // ones are never asked and no factory is built. Each successful call constructs a new
        // PriceInfoModel.Factory.
        return newInstance(
                subscriptionPlansProvider.get(),
                introductoryInfoProvider.get(),
                productIdManagerProvider.get(),
                currencyProvider.get());
    }

    public static PriceInfoModel_Factory_Factory create(
            Provider<ISubscriptionPlansProvider> subscriptionPlansProvider,
            Provider<IIntroductoryInfoProvider> introductoryInfoProvider,
            Provider<MPProductIdManager> productIdManagerProvider,
            Provider<ICurrencyProvider> currencyProvider) {
        return new PriceInfoModel_Factory_Factory(subscriptionPlansProvider, introductoryInfoProvider, productIdManagerProvider, currencyProvider);
    }

    public static PriceInfoModel.Factory newInstance(ISubscriptionPlansProvider subscriptionPlansProvider,
              IIntroductoryInfoProvider introductoryInfoProvider, MPProductIdManager productIdManager,
              ICurrencyProvider currencyProvider) {
        return new PriceInfoModel.Factory(subscriptionPlansProvider, introductoryInfoProvider, productIdManager, currencyProvider);
    }
}
