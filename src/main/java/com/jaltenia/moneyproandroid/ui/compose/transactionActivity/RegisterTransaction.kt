/*
 * Hands the transaction to the transaction logic's registerTransaction and suspends until that
 * call returns.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import com.jaltenia.moneyproandroid.datamanager.MPTransaction

suspend fun TransactionScreenModel.registerTransaction(transaction: MPTransaction) {
    transactionLogic.get().registerTransaction(transaction)
}
