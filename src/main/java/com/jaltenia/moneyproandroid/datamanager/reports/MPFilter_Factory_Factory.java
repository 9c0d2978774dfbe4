/*
 * Dagger provider for MPFilter.Factory: it keeps one provider per constructor argument and, on
 * each get call, pulls a fresh value from all four and builds a new Factory. create wraps the
 * providers, and newInstance builds a Factory directly from ready values in the constructor's
 * parameter order.
 */
package com.jaltenia.moneyproandroid.datamanager.reports;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPFilter_Factory_Factory implements Factory<MPFilter.Factory> {
    private final Provider<Context> applicationContextProvider;

    private final Provider<ILogger> loggerProvider;

    private final Provider<MPThemeManager> themeManagerProvider;

    private final Provider<MPIconManager> iconManagerProvider;

    private MPFilter_Factory_Factory(Provider<Context> applicationContextProvider,
            Provider<ILogger> loggerProvider, Provider<MPThemeManager> themeManagerProvider,
            Provider<MPIconManager> iconManagerProvider) {
        this.applicationContextProvider = applicationContextProvider;
        this.loggerProvider = loggerProvider;
        this.themeManagerProvider = themeManagerProvider;
        this.iconManagerProvider = iconManagerProvider;
    }

    /**
     * Nothing is cached here, so each call builds a separate Factory instance.
     */
    @Override
    public MPFilter.Factory get() {
        return newInstance(applicationContextProvider.get(), loggerProvider.get(), themeManagerProvider.get(), iconManagerProvider.get());
    }

    public static MPFilter_Factory_Factory create(Provider<Context> applicationContextProvider,
            Provider<ILogger> loggerProvider, Provider<MPThemeManager> themeManagerProvider,
            Provider<MPIconManager> iconManagerProvider) {
        return new MPFilter_Factory_Factory(applicationContextProvider, loggerProvider, themeManagerProvider, iconManagerProvider);
    }

    /**
     * Argument order context, logger, theme manager, icon manager matches the Factory constructor;
     * swapping any two would not compile because their types differ.
     */
    public static MPFilter.Factory newInstance(Context applicationContext, ILogger logger,
            MPThemeManager themeManager, MPIconManager iconManager) {
        return new MPFilter.Factory(applicationContext, logger, themeManager, iconManager);
    }
}
