/*
 * Exposes the key module's boolean through Dagger's Factory interface. A single shared factory
 * instance is built lazily the first time create() touches the nested holder class.
 */
package com.jaltenia.moneyproandroid.ui.compose.themeListActivity;

import dagger.internal.Factory;

public final class ThemeListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean>
{
    @Override
    public Boolean get() {
        return provide();
    }
    
    public static ThemeListViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }
    
    public static boolean provide() {
        return ThemeListViewModel_HiltModules.KeyModule.provide();
    }
    
    /**
     * The JVM initializes this holder once, on first access from create(), so every caller
     * receives the same instance.
     */
    private static final class InstanceHolder
    {
        static final ThemeListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE;
        
        static {
            INSTANCE = new ThemeListViewModel_HiltModules_KeyModule_ProvideFactory();
        }
    }
}
