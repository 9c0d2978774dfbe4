/*
 * Deletes a transaction; deleteAllFuture is inverted, so false passes true as deleteObject's
 * second argument.
 */
package com.jaltenia.moneyproandroid.ui.compose.calendarActivity

import com.jaltenia.moneyproandroid.datamanager.MPTransaction

internal fun CalendarScreenModel.deleteTransaction(action: CalendarScreenModel.Action.ConfirmDelete, originalTx: MPTransaction) {
    transactionLogic.deleteObject(originalTx, !action.deleteAllFuture)
}
