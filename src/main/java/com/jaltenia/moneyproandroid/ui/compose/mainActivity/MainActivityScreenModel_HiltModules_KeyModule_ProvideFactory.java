/*
 * Supplies the KeyModule's constant true to the component through one shared factory instance.
 * get() and provide() both return the value of KeyModule.provide().
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity;

import dagger.internal.Factory;

public final class MainActivityScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static MainActivityScreenModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return MainActivityScreenModel_HiltModules.KeyModule.provide();
    }

    /**
     * The holder class delays building INSTANCE until create() first touches it. Class
     * initialization makes that single construction thread-safe.
     */
    private static final class InstanceHolder {
        static final MainActivityScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainActivityScreenModel_HiltModules_KeyModule_ProvideFactory();
    }
}
