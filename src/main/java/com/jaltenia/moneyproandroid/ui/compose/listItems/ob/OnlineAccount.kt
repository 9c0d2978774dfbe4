/*
 * Immutable record of one online account, compared field by field as a data class.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.ob

import com.jaltenia.moneyproandroid.ui.compose.Amount

data class OnlineAccount(
    val id: String,
    val name: String,
    val accountType: String,
    val amount: Amount,
    val isCredit: Boolean,
)
