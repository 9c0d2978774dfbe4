package com.jaltenia.moneyproandroid.ui.glance.classicWidget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import com.jaltenia.moneyproandroid.ui.compose.startCreateTransactionActivity

/**
 * Opens a new transaction with the tapped category. The "more" cell passes no category, so the
 * transaction screen opens without one.
 */
class CategoryClickAction : ActionCallback {
    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        startCreateTransactionActivity(context, categoryId = parameters[KEY_CATEGORY_ID], flags = intArrayOf(872415236))
    }
}
