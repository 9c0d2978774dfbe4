/*
 * Handles a widget tap that pays a transaction: it looks the transaction up through Hilt-provided
 * logic, sends online plan transactions to TransactionActivity in suggested mode, and otherwise
 * registers the transaction dated now.
 */
package com.jaltenia.moneyproandroid.ui.glance.classicWidget

import android.content.Context
import android.content.Intent

import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback

import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.TransactionActivity

import dagger.hilt.android.EntryPointAccessors

import java.io.Serializable
import java.util.Date

class PayTransactionAction : ActionCallback {

    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        val key = parameters[KEY_TRANSACTION_ID] ?: return

        // The callback is not injected, so its dependencies come from the application's singleton
        // component through WidgetActionEntryPoint.
        val entryPoint = EntryPointAccessors.fromApplication(context, WidgetActionEntryPoint::class.java)
        val transactionsLogic = entryPoint.transactionLogic()
        val balanceLogic = entryPoint.balanceLogic()

        // A key that no longer resolves to a transaction ends the action silently.
        val transaction = transactionsLogic.getObject(key) ?: return
        val actionTransaction = transaction

        if (actionTransaction.isOnlinePlanTransaction(balanceLogic)) {
            val intent = Intent(context, TransactionActivity::class.java).apply {
                putExtra("TransactionActivity.TransactionKey", transaction.key() as Serializable)
                putExtra("TransactionActivity.SuggestedMode", true)
                // Needed because the activity is started from a non-activity context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            return
        }

        actionTransaction.date = Date()
        transactionsLogic.registerTransaction(actionTransaction)
    }
}
