/*
 * Builds MVPGoalListItemViewModel.Factory objects for dependency injection through the Dagger
 * Factory interface. The constructor and create only store eight providers. get() then pulls one
 * value from each provider and hands them, in a fixed order, to newInstance, which calls the
 * Factory constructor directly. newInstance can also be called on its own with dependencies
 * already in hand, without any providers.
 */
package com.jaltenia.moneyproandroid.ui.viewModel;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.controls.GoalBackgroundDrawable;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.base.MPObjectUtils;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MVPGoalListItemViewModel_Factory_Factory implements Factory<MVPGoalListItemViewModel.Factory> {
    /**
     * The providers are kept rather than their values, so nothing is created or looked up until
     * get() runs. Each field feeds the constructor argument in the same position.
     */
    private final Provider<Context> applicationContextProvider;
    private final Provider<MPObjectUtils> objectUtilsProvider;
    private final Provider<MPThemeManager> themeManagerProvider;
    private final Provider<MPDataManager> dataManagerProvider;
    private final Provider<MPTransactionFetcher> transactionFetcherProvider;
    private final Provider<MPBillingManager> billingManagerProvider;
    private final Provider<GoalBackgroundDrawable.Factory> goalBackgroundDrawableFactoryProvider;
    private final Provider<MPNumberFormatter> formatterProvider;

    public MVPGoalListItemViewModel_Factory_Factory(
            Provider<Context> applicationContextProvider,
            Provider<MPObjectUtils> objectUtilsProvider,
            Provider<MPThemeManager> themeManagerProvider,
            Provider<MPDataManager> dataManagerProvider,
            Provider<MPTransactionFetcher> transactionFetcherProvider,
            Provider<MPBillingManager> billingManagerProvider,
            Provider<GoalBackgroundDrawable.Factory> goalBackgroundDrawableFactoryProvider,
            Provider<MPNumberFormatter> formatterProvider) {
        this.applicationContextProvider = applicationContextProvider;
        this.objectUtilsProvider = objectUtilsProvider;
        this.themeManagerProvider = themeManagerProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.transactionFetcherProvider = transactionFetcherProvider;
        this.billingManagerProvider = billingManagerProvider;
        this.goalBackgroundDrawableFactoryProvider = goalBackgroundDrawableFactoryProvider;
        this.formatterProvider = formatterProvider;
    }

    /**
     * Each call resolves all eight providers again and constructs a new Factory, so two calls give
     * two distinct Factory objects even when the providers hand back shared instances.
     */
    @Override
    public MVPGoalListItemViewModel.Factory get() {
        return newInstance(applicationContextProvider.get(), objectUtilsProvider.get(), themeManagerProvider.get(), dataManagerProvider.get(), transactionFetcherProvider.get(), billingManagerProvider.get(), goalBackgroundDrawableFactoryProvider.get(), formatterProvider.get());
    }

    /**
     * Static equivalent of the constructor. It performs no checks, so a null provider only shows
     * up later, as a NullPointerException inside get().
     */
    public static MVPGoalListItemViewModel_Factory_Factory create(
            Provider<Context> applicationContextProvider,
            Provider<MPObjectUtils> objectUtilsProvider,
            Provider<MPThemeManager> themeManagerProvider,
            Provider<MPDataManager> dataManagerProvider,
            Provider<MPTransactionFetcher> transactionFetcherProvider,
            Provider<MPBillingManager> billingManagerProvider,
            Provider<GoalBackgroundDrawable.Factory> goalBackgroundDrawableFactoryProvider,
            Provider<MPNumberFormatter> formatterProvider) {
        return new MVPGoalListItemViewModel_Factory_Factory(applicationContextProvider, objectUtilsProvider, themeManagerProvider, dataManagerProvider, transactionFetcherProvider, billingManagerProvider, goalBackgroundDrawableFactoryProvider, formatterProvider);
    }

    /**
     * The argument order must match the Factory constructor: Context first, then object utils,
     * theme manager, data manager, transaction fetcher, billing manager, background drawable
     * factory and formatter. All eight parameter types are distinct, so two swapped arguments fail
     * to compile instead of silently miswiring a dependency.
     */
    public static MVPGoalListItemViewModel.Factory newInstance(Context applicationContext,
            MPObjectUtils objectUtils, MPThemeManager themeManager, MPDataManager dataManager, MPTransactionFetcher transactionFetcher, MPBillingManager billingManager, GoalBackgroundDrawable.Factory goalBackgroundDrawableFactory, MPNumberFormatter formatter) {
        return new MVPGoalListItemViewModel.Factory(applicationContext, objectUtils, themeManager, dataManager, transactionFetcher, billingManager, goalBackgroundDrawableFactory, formatter);
    }
}
