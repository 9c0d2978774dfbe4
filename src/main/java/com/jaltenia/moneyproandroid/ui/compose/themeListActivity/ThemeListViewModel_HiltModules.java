/*
 * Holds two Dagger modules that each add an entry keyed by ThemeListViewModel.class to a map. One
 * binds the view model as a ViewModel; the other supplies a boolean marker.
 */
package com.jaltenia.moneyproandroid.ui.compose.themeListActivity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ThemeListViewModel_HiltModules
{
    private ThemeListViewModel_HiltModules() {
    }
    
    @dagger.Module
    public abstract static class BindsModule
    {
        private BindsModule() {
        }
        
        @Binds
        @IntoMap
        @LazyClassKey(ThemeListViewModel.class)
        public abstract ViewModel binds(final ThemeListViewModel p0);
    }
    
    @dagger.Module
    public static final class KeyModule
    {
        private KeyModule() {
        }
        
        @Provides
        @IntoMap
        @LazyClassKey(ThemeListViewModel.class)
        public static boolean provide() {
            // The value never varies, so only the key tells this entry apart from others in the
            // same map.
            return true;
        }
    }
}
