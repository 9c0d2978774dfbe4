/*
 * Prints the keys of a balances-info map to standard output; a null map prints null.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance

import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance

internal suspend fun logBalancesInfo(map: Map<Int, List<Balance>>?) {
    println("BalanceTabDebug: balancesInfoFlow updated. Map keys: ${map?.keys}")
}
