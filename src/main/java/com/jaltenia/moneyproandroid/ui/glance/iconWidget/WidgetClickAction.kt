package com.jaltenia.moneyproandroid.ui.glance.iconWidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.action.ActionCallback
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureBalanceActivity.ConfigureBalanceActivity
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.inputTransactionActivity.InputTransactionActivity

/**
 * A tap on a configured widget opens the quick-add screen; on a widget without a balance and
 * category it opens the configuration, starting with the balance.
 */
class WidgetClickAction : ActionCallback {

    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(glanceId)
        val isConfigured = parameters[KEY_IS_CONFIGURED] ?: false
        val activity = if (isConfigured) InputTransactionActivity::class.java else ConfigureBalanceActivity::class.java

        // Both screens read the widget id from the "appWidgetId" extra. The context is not an
        // activity, so the screen starts in a new task.
        val intent = Intent(context, activity)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        val KEY_IS_CONFIGURED = ActionParameters.Key<Boolean>("WidgetClickAction.IsConfigured")
    }
}
