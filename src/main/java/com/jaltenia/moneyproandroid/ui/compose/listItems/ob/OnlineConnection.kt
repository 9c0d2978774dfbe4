/*
 * Immutable connection record that acts as an Item keyed only by its id, so connections with the
 * same id share a key.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.ob

import com.jaltenia.moneyproandroid.ui.compose.views.Item

import onlineBanking.objects.MPOBProvider

data class OnlineConnection(
    val id: String,
    val name: String,
    val source: MPOBProvider.Source,
    val status: String,
) : Item {
    override val key: Any
        get() = id
}
