/*
 * Holds the class-name string BindsModule uses as its lazy map key, and keepFieldType refers to
 * the BalanceListScreenModel type.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceListActivity;

public final class BalanceListScreenModel_HiltModules_BindsModule_Bind_LazyMapKey {
    static BalanceListScreenModel keepFieldType;

    public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.balanceListActivity.BalanceListScreenModel";
}
