/*
 * Shows the sync error dialog through the model's dialog emitter, but only when invoked with true.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity

import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent

internal class ErrorDialogShower(
    private val model: SyncSettingsScreenModel,
) {
    suspend operator fun invoke(error: Boolean) {
        if (error) {
            // The dialog's first action exports logs and its second hides dialogs.
            model.dialogEmitter.showDialog(
                DialogEvent.SyncErrorDialog(
                    { model.exportLogs() },
                    { model.dialogEmitter.hideDialogs() }
                )
            )
        }
    }
}
