/*
 * Supplies the KeyModule's constant true to the component through one shared factory instance.
 * get() and provide() both return the value of KeyModule.provide().
 */
package com.jaltenia.moneyproandroid.ui.compose.localAuthentification.passwordActivity;

import dagger.internal.Factory;

public final class PasswordScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static PasswordScreenModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return PasswordScreenModel_HiltModules.KeyModule.provide();
    }

    /**
     * The holder class delays building INSTANCE until create() first touches it. Class
     * initialization makes that single construction thread-safe.
     */
    private static final class InstanceHolder {
        static final PasswordScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PasswordScreenModel_HiltModules_KeyModule_ProvideFactory();
    }
}
