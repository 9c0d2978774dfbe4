/*
 * Dagger-style provider for MPReportAssetsLiabilities.Factory that holds three dependency
 * providers. The static create() wraps those providers, and each get() asks every provider for an
 * instance and passes them to newInstance. newInstance builds the factory directly from ready-made
 * dependencies.
 */
package com.jaltenia.moneyproandroid.datamanager.reports;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPReportAssetsLiabilities_Factory_Factory implements Factory<MPReportAssetsLiabilities.Factory> {
    private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

    private final Provider<Context> applicationContextProvider;

    private final Provider<MPThemeManager> themeManagerProvider;

    /**
     * The constructor is private, so instances come only through create().
     */
    private MPReportAssetsLiabilities_Factory_Factory(
            Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
            Provider<Context> applicationContextProvider,
            Provider<MPThemeManager> themeManagerProvider
    ) {
        this.defaultCurrencyProvider = defaultCurrencyProvider;
        this.applicationContextProvider = applicationContextProvider;
        this.themeManagerProvider = themeManagerProvider;
    }

    /**
     * The providers are resolved again on each call, so every returned factory gets whatever
     * instances the providers hand out at that moment.
     */
    @Override
    public MPReportAssetsLiabilities.Factory get() {
        return newInstance(
                defaultCurrencyProvider.get(),
                applicationContextProvider.get(),
                themeManagerProvider.get()
        );
    }

    public static MPReportAssetsLiabilities_Factory_Factory create(
            Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
            Provider<Context> applicationContextProvider,
            Provider<MPThemeManager> themeManagerProvider
    ) {
        return new MPReportAssetsLiabilities_Factory_Factory(
                defaultCurrencyProvider,
                applicationContextProvider,
                themeManagerProvider
        );
    }

    /**
     * Bypasses the providers completely; the arguments go straight to the factory constructor in
     * the same order.
     */
    public static MPReportAssetsLiabilities.Factory newInstance(
            IDefaultCurrencyProvider defaultCurrencyProvider,
            Context applicationContext,
            MPThemeManager themeManager
    ) {
        return new MPReportAssetsLiabilities.Factory(
                defaultCurrencyProvider,
                applicationContext,
                themeManager
        );
    }
}
