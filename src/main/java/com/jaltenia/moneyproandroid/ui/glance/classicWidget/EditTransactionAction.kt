/*
 * Glance click callback that opens the transaction editor for the transaction whose key came with
 * the click.
 */
package com.jaltenia.moneyproandroid.ui.glance.classicWidget

import android.content.Context

import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback

import com.jaltenia.moneyproandroid.ui.compose.startEditTransactionActivity

class EditTransactionAction: ActionCallback {
    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        // If the parameters carry no transaction key, the click does nothing, so callers must
        // attach KEY_TRANSACTION_ID.
        val transactionKey = parameters[KEY_TRANSACTION_ID] ?: return
        startEditTransactionActivity(context, transactionKey = transactionKey, flags = intArrayOf(872415236))
    }
}
