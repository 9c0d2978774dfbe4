/*
 * Shows the confirmation alert for excluding a user from a shared profile, passing the
 * DialogEvent.DetachUserDialog callbacks directly to BaseAlertDialog.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.jaltenia.moneyproandroid.R

@Composable
fun DialogDetachUser(event: DialogEvent.DetachUserDialog) {
    // The user name is the title and also fills the format argument of both the message and the
    // confirm button text.
    BaseAlertDialog(
        title = event.userName,
        text = stringResource(R.string.MPCSharedProfileExcludeMessage, event.userName),
        confirmButtonText = stringResource(R.string.MPCSharedProfileExclude, event.userName),
        onConfirm = event.onConfirm,
        onCancelClick = event.onCancel,
    )
}

@PreviewLightDark
@Composable
private fun DialogDetachUserPreview() {
    DialogDetachUser(
        event = DialogEvent.DetachUserDialog(
            userName = "Profile Name",
            onConfirm = {},
            onCancel = {},
        ),
    )
}
