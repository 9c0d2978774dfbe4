/*
 * Supplies KeyModule's map value through Dagger's Factory interface. create returns one shared
 * instance held in InstanceHolder, which the JVM initializes on first access. get and provide both
 * delegate to KeyModule.provide, so the value is always true.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceListActivity;

import dagger.internal.Factory;

public final class BalanceListScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static BalanceListScreenModel_HiltModules_KeyModule_ProvideFactory create() {
        return BalanceListScreenModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return BalanceListScreenModel_HiltModules.KeyModule.provide();
    }

    private static final class InstanceHolder {
        static final BalanceListScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BalanceListScreenModel_HiltModules_KeyModule_ProvideFactory();
    }
}
