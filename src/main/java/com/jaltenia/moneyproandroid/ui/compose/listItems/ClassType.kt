package com.jaltenia.moneyproandroid.ui.compose.listItems

/**
 * A class (tag) as the lists and the transaction screen show it: its primary key and name.
 */
data class ClassType(
    val id: String,
    val name: String,
)
