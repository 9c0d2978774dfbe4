/*
 * Classifies a transaction as registered, planned or overdue from its registration flag or class
 * type and its date, compared with the current time.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.transactions

import java.util.Date

sealed class TransactionState {
    companion object {
        // Class types 0 and 3 count as registered transactions.
        fun from(transactionClassType: Int, date: Date): TransactionState =
            from(
                registered = transactionClassType == 0 || transactionClassType == 3,
                date = date
            )

        fun from(registered: Boolean, date: Date): TransactionState {
            val currentDate = Date()

            // Registration takes priority over the date; an unregistered date strictly before now
            // is Overdue, otherwise Planned.
            return when {
                registered -> Registered
                date.before(currentDate) -> Overdue
                else -> Planned
            }
        }
    }

    data object Registered: TransactionState()
    data object Planned: TransactionState()
    data object Overdue: TransactionState()
}
