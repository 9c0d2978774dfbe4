/*
 * Asks the user to confirm turning sync off, sending the cancel action to both dismissal and the
 * cancel button while passing onCancellable = false.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.jaltenia.moneyproandroid.R

@Composable
fun DialogSyncTurnOff(
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    // The parameters run onConfirm then onCancel, the reverse of DialogSyncMessage, so callers
    // that pass lambdas by position must follow this order.
    BaseAlertDialog(
        title = stringResource(R.string.MPCDeactivateTitle),
        text = stringResource(R.string.MPCDeactivateMessage),
        onCancellable = false,
        onDismiss = onCancel,
        onConfirm = onConfirm,
        onCancelClick = onCancel,
    )
}

@Preview
@Composable
private fun DialogSyncTurnOffPreview() {
    DialogSyncTurnOff(
        onConfirm = {},
        onCancel = {}
    )
}
