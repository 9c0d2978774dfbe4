package com.jaltenia.moneyproandroid.ui.compose.listItems

import com.jaltenia.moneyproandroid.ui.compose.views.NamedItem

/**
 * A class (tag) as the lists and the transaction screen show it: its primary key and name.
 */
data class ClassType(
    override val id: String,
    override val name: String,
) : NamedItem
