/*
 * Supplies the KeyModule map value for LanguageListScreenModel. Both get() and the static
 * provide() defer to KeyModule.provide(), so every call returns true, and create() always hands
 * back the same instance.
 */
package com.jaltenia.moneyproandroid.ui.compose.languageListActivity;

import dagger.internal.Factory;

public final class LanguageListScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static LanguageListScreenModel_HiltModules_KeyModule_ProvideFactory create() {
        return LanguageListScreenModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return LanguageListScreenModel_HiltModules.KeyModule.provide();
    }

    /**
     * Holds the one shared factory instance, which is created when create() first touches this
     * holder class.
     */
    private static final class InstanceHolder {
        static final LanguageListScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LanguageListScreenModel_HiltModules_KeyModule_ProvideFactory();
    }
}
