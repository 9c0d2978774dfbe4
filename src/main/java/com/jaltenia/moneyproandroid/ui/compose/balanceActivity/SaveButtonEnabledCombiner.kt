/*
 * Enables saving only when no save is in progress and the balance exists with a non-empty name.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceActivity

import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance

internal suspend fun saveButtonEnabledCombiner(balance: Balance?, saving: Boolean) =
    !saving && balance != null && balance.name.isNotEmpty()
