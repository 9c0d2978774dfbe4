/*
 * Shows the confirmation alert for leaving a shared profile, built from a
 * DialogEvent.DeleteSharedProfileDialog whose confirm and cancel callbacks are wired straight into
 * BaseAlertDialog.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.jaltenia.moneyproandroid.R

/**
 * The profile name is the title and also fills the format argument of the leave message.
 */
@Composable
fun DialogDeleteSharedProfile(event: DialogEvent.DeleteSharedProfileDialog) {
    // The profile name is also the format argument of the confirm button string, and onDismiss is
    // left to BaseAlertDialog's default.
    BaseAlertDialog(
        title = event.profileName,
        text = stringResource(R.string.MPCSharedProfileLeaveMessage, event.profileName),
        confirmButtonText = stringResource(R.string.DeleteAccountButtonTitle, event.profileName),
        onConfirm = event.onConfirm,
        onCancelClick = event.onCancel,
    )
}

@PreviewLightDark
@Composable
private fun DialogDeleteSharedProfilePreview() {
    DialogDeleteSharedProfile(
        event = DialogEvent.DeleteSharedProfileDialog(
            profileName = "Profile Name",
            onConfirm = {},
            onCancel = {},
        ),
    )
}
