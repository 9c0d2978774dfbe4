/*
 * Supplies the KeyModule marker as a Dagger factory. get and the static provide both forward to
 * KeyModule.provide, so every result is true, and create hands out one shared instance.
 */
package com.jaltenia.moneyproandroid.ui.compose.classTypeActivity;

import dagger.internal.Factory;

public final class ClassTypeScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static ClassTypeScreenModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return ClassTypeScreenModel_HiltModules.KeyModule.provide();
    }

    /**
     * Under JVM class-initialisation rules, the shared instance is built only when create first
     * reads it.
     */
    private static final class InstanceHolder {
        static final ClassTypeScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ClassTypeScreenModel_HiltModules_KeyModule_ProvideFactory();
    }
}
