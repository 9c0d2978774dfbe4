/*
 * Builds ThemeListViewModel instances from four providers. Each get() pulls a value from every
 * provider, in constructor order, and passes them to newInstance, which calls the view model's
 * constructor directly. create() is the only way to obtain a factory, because the constructor is
 * private.
 */
package com.jaltenia.moneyproandroid.ui.compose.themeListActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.logic.ILockManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ThemeListViewModel_Factory implements Factory<ThemeListViewModel>
{
    /**
     * The providers are kept rather than their values, so every get() asks each one again. Whether
     * that yields a shared or a new object depends on how the provider is bound.
     */
    private final Provider<Context> applicationContextProvider;
    private final Provider<ILogger> loggerProvider;
    private final Provider<MPThemeManager> themeManagerProvider;
    private final Provider<ILockManager> lockManagerProvider;
    
    private ThemeListViewModel_Factory(final Provider<Context> applicationContextProvider, final Provider<ILogger> loggerProvider, final Provider<MPThemeManager> themeManagerProvider, final Provider<ILockManager> lockManagerProvider) {
        this.applicationContextProvider = applicationContextProvider;
        this.loggerProvider = loggerProvider;
        this.themeManagerProvider = themeManagerProvider;
        this.lockManagerProvider = lockManagerProvider;
    }
    
    @Override
    public ThemeListViewModel get() {
        return newInstance(this.applicationContextProvider.get(), this.loggerProvider.get(), this.themeManagerProvider.get(), this.lockManagerProvider.get());
    }
    
    public static ThemeListViewModel_Factory create(final Provider<Context> applicationContextProvider, final Provider<ILogger> loggerProvider, final Provider<MPThemeManager> themeManagerProvider, final Provider<ILockManager> lockManagerProvider) {
        return new ThemeListViewModel_Factory(applicationContextProvider, loggerProvider, themeManagerProvider, lockManagerProvider);
    }
    
    /**
     * Works without providers when all four dependencies are already in hand; get() delegates here
     * after resolving each provider.
     */
    public static ThemeListViewModel newInstance(final Context applicationContext, final ILogger logger, final MPThemeManager mpThemeManager, final ILockManager lockManager) {
        return new ThemeListViewModel(applicationContext, logger, mpThemeManager, lockManager);
    }
}
