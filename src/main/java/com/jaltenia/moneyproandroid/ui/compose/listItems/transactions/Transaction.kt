/*
 * Describes one transaction row for a list: its display fields, amount, date, type and state, plus
 * flags with defaults, exposing its id as the item key.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.transactions

import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon
import com.jaltenia.moneyproandroid.ui.compose.views.Item
import java.util.Date

data class Transaction(
    val id: String,
    val keyId: MPTransaction.Key = MPTransaction.Key(id),
    val name: String,
    val icon: GuideIcon,
    val hasCategories: Boolean,
    val isOnce: Boolean = true,
    val isOnline: Boolean = false,
    val amount: Amount,
    val date: Date,
    val type: TransactionType,
    val state: TransactionState,
    val ownerName: String? = null,
    val hasAttachments: Boolean = false,
    val needChooseCategory: Boolean = false
) : Item {
    /**
     * The item key is the id string, not keyId, so rows are told apart by id alone.
     */
    override val key: Any
        get() = id
}
