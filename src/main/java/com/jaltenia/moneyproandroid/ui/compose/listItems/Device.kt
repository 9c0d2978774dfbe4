package com.jaltenia.moneyproandroid.ui.compose.listItems

/**
 * A signed-in device of the cloud account: its device id and name.
 */
data class Device(
    val id: String,
    val name: String,
)
