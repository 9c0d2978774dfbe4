/*
 * Emits an event, not a page, that asks for the device management activity.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity

suspend fun signInEmitToDeviceManagement(model: EmailLoginScreenModel) {
    model._events.emit(EmailLoginScreenModel.Event.ToDeviceManagementActivity)
}
