/*
 * Saves a new transaction by passing it to the transaction logic's newObject.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import com.jaltenia.moneyproandroid.datamanager.MPTransaction

internal fun TransactionScreenModel.createTransaction(transactionObject: MPTransaction) {
    transactionLogic.get().newObject(transactionObject)
}
