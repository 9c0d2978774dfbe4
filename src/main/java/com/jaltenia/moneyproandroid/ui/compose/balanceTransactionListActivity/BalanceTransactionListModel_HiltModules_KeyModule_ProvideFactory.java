/*
 * Supplies KeyModule's map value through Dagger's Factory interface. create returns one shared
 * instance held in InstanceHolder, which the JVM initializes on first access. get and provide both
 * delegate to KeyModule.provide, so the value is always true.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceTransactionListActivity;

import dagger.internal.Factory;

public final class BalanceTransactionListModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static BalanceTransactionListModel_HiltModules_KeyModule_ProvideFactory create() {
        return BalanceTransactionListModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return BalanceTransactionListModel_HiltModules.KeyModule.provide();
    }

    private static final class InstanceHolder {
        static final BalanceTransactionListModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BalanceTransactionListModel_HiltModules_KeyModule_ProvideFactory();
    }
}
