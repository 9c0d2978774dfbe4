/*
 * Exposes DialogEvent values as a SharedFlow for a collector to observe and display.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs

import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent

import kotlinx.coroutines.flow.SharedFlow

interface IAlertDialogProvider {
    val dialogEvents: SharedFlow<DialogEvent>
}
