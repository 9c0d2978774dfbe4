package com.jaltenia.moneyproandroid.ui.compose.listItems

/**
 * A payee as the lists and the transaction screen show it: its primary key and name.
 */
data class Payee(
    val id: String,
    val name: String,
)
