package com.jaltenia.moneyproandroid.ui.compose.advancedSettings

import androidx.compose.runtime.Composable

// Shared composable content for the advanced settings screens
object ComposableSingletonsAdvancedSettingsActivityKt {
    /**
     * Kept as object values, so each lambda instance is created once and reused.
     */
    internal val lambda_1: @Composable () -> Unit = {
        DecimalSettingsBackdrop()
    }

    internal val lambda_2: @Composable () -> Unit = {
        GDPRAnalyticSettings()
    }

    internal val lambda_3: @Composable () -> Unit = {
        EmailNotificationSettings()
    }
}
