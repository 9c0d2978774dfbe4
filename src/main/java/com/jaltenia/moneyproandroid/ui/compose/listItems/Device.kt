package com.jaltenia.moneyproandroid.ui.compose.listItems

import com.jaltenia.moneyproandroid.ui.compose.views.Item

/**
 * A signed-in device of the cloud account: its device id and name. The id is its list key.
 */
data class Device(
    val id: String,
    val name: String,
) : Item {
    override val key: Any
        get() = id
}
