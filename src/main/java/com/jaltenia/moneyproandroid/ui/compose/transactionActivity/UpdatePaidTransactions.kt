/*
 * Saves the paid transaction, then deletes the planned transaction it replaces.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import com.jaltenia.moneyproandroid.datamanager.MPTransaction

suspend fun TransactionScreenModel.updatePaidTransactions(
    transaction: MPTransaction,
    plannedTransaction: MPTransaction,
) {
    // The update runs before the delete, so an exception from the update leaves the planned
    // transaction in place.
    transactionLogic.get().updateObject(transaction)
    transactionLogic.get().deleteObject(plannedTransaction, true)
}
