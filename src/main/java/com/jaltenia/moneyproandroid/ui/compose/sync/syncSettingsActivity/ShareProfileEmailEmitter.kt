/*
 * Emits the email-confirmation navigation event on the model's activity-start event stream when
 * invoked.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity

internal class ShareProfileEmailEmitter(
    private val model: SyncSettingsScreenModel,
) {
    suspend operator fun invoke() {
        model._activityStartEvents.emit(SyncSettingsScreenModel.Event.ToEmailConfirmationForDataActivity)
    }
}
