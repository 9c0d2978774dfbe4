/*
 * Stores three settings composables as lambdas in a singleton, so each lambda is created only once
 * and the same instance can be passed wherever a composable slot is expected.
 */
package com.jaltenia.moneyproandroid.ui.compose.advancedSettings

import androidx.compose.runtime.Composable

// Shared composable content for the advanced settings screens
object ComposableSingletonsAdvancedSettingsActivityKt {
    internal val decimalSettingsBackdropLambda: @Composable () -> Unit = {
        DecimalSettingsBackdrop()
    }

    internal val gdprAnalyticSettingsLambda: @Composable () -> Unit = {
        GDPRAnalyticSettings()
    }

    internal val emailNotificationSettingsLambda: @Composable () -> Unit = {
        EmailNotificationSettings()
    }
}
