/*
 * Asks the log exporter for the banking info file of one transaction and returns it, or null when
 * the export result is a failure.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase
import java.io.File

suspend fun TransactionScreenModel.onlineTransactionLog(transaction: MPTransaction): File? {
    val exporter = logExporter.get()
    // The transaction must be an MPTransactionBase, because any other type fails this cast.
    return exporter.bankingInfoForTransaction(transaction as MPTransactionBase).getOrNull()
}
