/*
 * Wires the billing interfaces to their implementations. Ten of them resolve to MPBillingManager,
 * and ICachedPurchasesProvider alone resolves to MPPurchaseDatabase. Callers inject only the
 * narrow interface they need, such as feature checks, paywall info, introductory info or
 * subscription plans, rather than the whole billing manager. Every binding is @Singleton, so
 * repeated injections of one interface return the same object.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.datamanager.billing.IBillingCountryProvider
import com.jaltenia.moneyproandroid.datamanager.billing.IBillingInfoProvider
import com.jaltenia.moneyproandroid.datamanager.billing.IBillingManager
import com.jaltenia.moneyproandroid.datamanager.billing.IBillingStoreInfoProvider
import com.jaltenia.moneyproandroid.datamanager.billing.ICachedPurchasesProvider
import com.jaltenia.moneyproandroid.datamanager.billing.IFeatureChecker
import com.jaltenia.moneyproandroid.datamanager.billing.IIntroductoryInfoProvider
import com.jaltenia.moneyproandroid.datamanager.billing.IPayWallInfoProvider
import com.jaltenia.moneyproandroid.datamanager.billing.IPurchaseChecker
import com.jaltenia.moneyproandroid.datamanager.billing.ISubscriptionPlansProvider
import com.jaltenia.moneyproandroid.datamanager.billing.ISyncRestrictedProvider
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.billing.MPPurchaseDatabase
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class BillingInterfacesModule {

    @Binds
    @Singleton
    abstract fun bindIBillingCountryProvider(billingManager: MPBillingManager): IBillingCountryProvider

    @Binds
    @Singleton
    abstract fun bindIBillingInfoProvider(billingManager: MPBillingManager): IBillingInfoProvider

    @Binds
    @Singleton
    abstract fun bindIBillingManager(billingManager: MPBillingManager): IBillingManager

    @Binds
    @Singleton
    abstract fun bindIBillingStoreInfo(billingManager: MPBillingManager): IBillingStoreInfoProvider

    /**
     * This is the only binding here whose implementation is MPPurchaseDatabase rather than
     * MPBillingManager. Changing where cached purchases come from means changing this line.
     */
    @Binds
    @Singleton
    abstract fun bindICachedPurchasesProvider(purchaseDatabase: MPPurchaseDatabase): ICachedPurchasesProvider

    @Binds
    @Singleton
    abstract fun bindIFeatureChecker(billingManager: MPBillingManager): IFeatureChecker

    @Binds
    @Singleton
    abstract fun bindIIntroductoryInfoProvider(billingManager: MPBillingManager): IIntroductoryInfoProvider

    @Binds
    @Singleton
    abstract fun bindIPayWallInfoProvider(billingManager: MPBillingManager): IPayWallInfoProvider

    @Binds
    @Singleton
    abstract fun bindIPurchaseChecker(billingManager: MPBillingManager): IPurchaseChecker

    @Binds
    @Singleton
    abstract fun bindISubscriptionPlansProvider(billingManager: MPBillingManager): ISubscriptionPlansProvider

    /**
     * Sync restriction is also answered by the billing manager, so subscription state decides it
     * through this interface.
     */
    @Binds
    @Singleton
    abstract fun bindISyncRestrictedProvider(billingManager: MPBillingManager): ISyncRestrictedProvider

}
