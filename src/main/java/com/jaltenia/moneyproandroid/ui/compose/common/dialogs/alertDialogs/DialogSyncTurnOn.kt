/*
 * Wraps BaseAlertDialog with the sync turn-on message, forwarding the caller's confirm and cancel
 * callbacks; the preview renders it with no-op callbacks.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.jaltenia.moneyproandroid.R

@Composable
fun DialogSyncTurnOn(
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    val message = stringResource(R.string.MPCSyncTurnOnMessage)

    // onCancel serves as both onDismiss and onCancelClick, so a dismissal reaches the caller the
    // same way the cancel button does.
    BaseAlertDialog(
        text = message,
        onDismiss = onCancel,
        onConfirm = onConfirm,
        onCancelClick = onCancel
    )
}

@Composable
@Preview
private fun DialogSyncTurnOnPreview() {
    DialogSyncTurnOn(
        {}, {}
    )
}
