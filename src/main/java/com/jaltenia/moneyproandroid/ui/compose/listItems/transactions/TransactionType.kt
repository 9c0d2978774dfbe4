/*
 * Reduces raw integer transaction type identifiers to three display categories.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.transactions

import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType

sealed class TransactionType {

    data object Income : TransactionType()
    data object Expense : TransactionType()
    data object Neutral : TransactionType()

    companion object {
        /**
         * Identifiers 0, 3 and 6 map to Expense, and 1, 4 and 5 map to Income; any other value,
         * such as 2 or -1, maps to Neutral.
         */
        fun from(@MPTransactionType.MPTransactionTypeIdentifier transactionType: Int): TransactionType {
            // Raw transaction type identifiers mapped to their display category
            return when (transactionType) {
                0, 3, 6 -> Expense
                1, 4, 5 -> Income
                else -> Neutral
            }
        }
    }
}
