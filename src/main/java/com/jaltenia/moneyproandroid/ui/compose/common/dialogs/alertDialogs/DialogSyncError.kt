/*
 * Renders the sync error alert from a DialogEvent.SyncErrorDialog, taking both button callbacks
 * from the event instead of from separate parameters.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.jaltenia.moneyproandroid.R

@Composable
fun DialogSyncError(event: DialogEvent.SyncErrorDialog) {
    // event.onCancel serves as both the dismiss handler and the cancel button handler, so both
    // ways of closing run the same callback, while the confirm button is labelled for sending
    // diagnostic data.
    BaseAlertDialog(
        title = stringResource(R.string.notification_sync_channel_name),
        text = stringResource(R.string.ErrorDirectConnectHeader),
        confirmButtonText = stringResource(R.string.SendDiagnosticDataButtonTitle),
        onDismiss = event.onCancel,
        onConfirm = event.onConfirm,
        onCancelClick = event.onCancel
    )
}

@Preview
@Composable
private fun DialogSyncErrorPreview() {
    // The trailing empty lambda fills the event's last constructor parameter, so both actions do
    // nothing in the preview.
    DialogSyncError(
        DialogEvent.SyncErrorDialog(
            onConfirm = {}
        ) {})
}
