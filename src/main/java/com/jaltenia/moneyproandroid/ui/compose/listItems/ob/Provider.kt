/*
 * Holds a provider's details as a list Item, using its uid as the key.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.ob

import com.jaltenia.moneyproandroid.ui.compose.views.Item

data class Provider(
    val uid: String,
    val name: String,
    val description: String,
    val countryCode: String,
    val imageName: String
): Item {
    override val key: Any
        get() = uid

}
