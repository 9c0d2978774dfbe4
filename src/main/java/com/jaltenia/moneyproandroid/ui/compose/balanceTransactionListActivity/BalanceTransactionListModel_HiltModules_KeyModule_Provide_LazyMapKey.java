/*
 * Holds the class-name string KeyModule uses as its lazy map key, and keepFieldType refers to the
 * BalanceTransactionListModel type.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceTransactionListActivity;

public final class BalanceTransactionListModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static BalanceTransactionListModel keepFieldType;

    public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.balanceTransactionListActivity.BalanceTransactionListModel";
}
