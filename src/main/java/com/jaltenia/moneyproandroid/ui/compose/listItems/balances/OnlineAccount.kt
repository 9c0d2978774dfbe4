/*
 * Describes an online account linked to a balance, by name, type and owner id.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.balances

data class OnlineAccount(
    val name: String,
    val type: String,
    val ownerId: String
)
