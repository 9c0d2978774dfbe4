/*
 * Handles transactions tapped in a report's transaction list. Edit opens the transaction editor
 * directly. Register either opens the editor in suggested mode or registers the transaction in
 * place, depending on the transaction.
 */
package com.jaltenia.moneyproandroid.ui.reports.incomeExpenseComparison

import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.reports.ReportTransactionListActivityBase
import com.jaltenia.moneyproandroid.ui.compose.startEditTransactionActivity
import com.jaltenia.moneyproandroid.ui.compose.startEditTransactionActivityInSuggestedMode

class ReportTransactionListActivity : ReportTransactionListActivityBase() {

    override fun startEditTransactionActivity(transaction: MPTransaction) {
        // Passes null and an empty int varargs array, so only the transaction key is given to the
        // editor.
        startEditTransactionActivity(this@ReportTransactionListActivity, null, transaction.key(), *intArrayOf())
    }

    override fun handleTransactionRegisterClick(transaction: MPTransaction) {
        // Online plan transactions are not registered here. They open in the editor in suggested
        // mode instead.
        if (transaction.isOnlinePlanTransaction(balanceLogic)) {
            startEditTransactionActivityInSuggestedMode(this@ReportTransactionListActivity, transaction.key())
        } else {
            transactionLogic.registerTransaction(transaction)
        }
    }
}
