/*
 * Dispatches a right button press to the save or return action that matches the screen's mode.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

suspend fun TransactionScreenModel.rightButtonClick(mode: TransactionScreenModel.Mode?) {
    when (mode) {
        is TransactionScreenModel.Mode.Suggested -> {
            // Suggested mode carries its planned transaction, which is passed on as the one being
            // paid.
            paidOnlinePlannedAndClose(plannedTransactionObject = mode.plannedTransaction)
        }
        TransactionScreenModel.Mode.ImportEdit -> {
            returnTransactionAndClose()
        }
        // Copy and Create share the create path.
        TransactionScreenModel.Mode.Copy,
        TransactionScreenModel.Mode.Create -> createTransactionAndClose()
        TransactionScreenModel.Mode.Edit -> editTransactionAndClose()
        // A null mode is only logged, so nothing is saved or closed.
        null -> log("ERROR! Incorrect mode")
    }
}
