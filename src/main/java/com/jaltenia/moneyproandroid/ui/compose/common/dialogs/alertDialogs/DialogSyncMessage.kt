/*
 * Shows a sync notice whose text depends on the SyncMessageType case, with an OK confirm button
 * and no title. The caller decides what confirming or dismissing means.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.jaltenia.moneyproandroid.R

@Composable
fun DialogSyncMessage(
    type: SyncMessageType,
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    // The when is used as an expression with no else branch, so a new SyncMessageType case will
    // not compile until it gets a branch here. Only ProfileDeleted carries data: its profileName
    // is formatted into the string.
    val message = when (type) {
        is SyncMessageType.ProfileDeleted -> stringResource(R.string.MPCCurrentAccountDelete, type.profileName)
        SyncMessageType.RestoreBackup -> stringResource(R.string.CurrentAccountReplaceFromiCloudAndroid)
        SyncMessageType.UserDisconnected -> stringResource(R.string.MPCCurrentAccountDisconnect)
    }

    // onCancel is wired only to onDismiss, not to a cancel button.
    BaseAlertDialog(
        text = message,
        confirmButtonText = stringResource(R.string.OkButtonTitle),
        onDismiss = onCancel,
        onConfirm = onConfirm,
    )
}

@Preview
@Composable
private fun DialogSyncMessagePreview() {
    DialogSyncMessage(
        type = SyncMessageType.RestoreBackup,
        onCancel = {},
        onConfirm = {}
    )
}
