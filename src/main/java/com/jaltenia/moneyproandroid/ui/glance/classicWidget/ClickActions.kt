/*
 * Declares typed ActionParameters keys for widget click actions; EditTransactionAction and
 * PayTransactionAction read the transaction key back through KEY_TRANSACTION_ID, so its name and
 * type must stay in step.
 */
package com.jaltenia.moneyproandroid.ui.glance.classicWidget

import androidx.glance.action.ActionParameters

import com.jaltenia.moneyproandroid.datamanager.MPTransaction

// CATEGORY CLICK KEYS
val KEY_CATEGORY_ID =
    ActionParameters.Key<String>("CategoryClickAction.ID")

// TRANSACTION CLICK KEYS

val KEY_TRANSACTION_ID = ActionParameters.Key<MPTransaction.Key>("TransactionAction.ID")

// DIALOG
val KEY_ACTION_TYPE =
    ActionParameters.Key<String>(("DialogModel.ActionType"))
val KEY_ACTION_TRANSACTION_ID =
    ActionParameters.Key<MPTransaction.Key>(("DialogModel.TransactionKey"))
