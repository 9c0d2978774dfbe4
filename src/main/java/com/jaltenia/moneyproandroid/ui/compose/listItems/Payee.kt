package com.jaltenia.moneyproandroid.ui.compose.listItems

import com.jaltenia.moneyproandroid.ui.compose.views.NamedItem

/**
 * A payee as the lists and the transaction screen show it: its primary key and name.
 */
data class Payee(
    override val id: String,
    override val name: String,
) : NamedItem
