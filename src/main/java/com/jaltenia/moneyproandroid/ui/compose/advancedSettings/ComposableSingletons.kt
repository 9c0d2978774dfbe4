/*
 * Exposes four shared composable lambdas, each rendering one settings screen with no arguments, so
 * the same instance can be passed wherever a content block is needed.
 */
package com.jaltenia.moneyproandroid.ui.compose.advancedSettings

import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    val dailyReminderBackdropLambda: (@Composable () -> Unit) = @Composable {
        DailyReminderSettingsBackdrop()
    }

    val decimalSettingsBackdropLambda: (@Composable () -> Unit) = @Composable {
        DecimalSettingsBackdrop()
    }

    val gdprAnalyticSettingsLambda: (@Composable () -> Unit) = @Composable {
        GDPRAnalyticSettings()
    }

    val emailNotificationSettingsLambda: (@Composable () -> Unit) = @Composable {
        EmailNotificationSettings()
    }
}
