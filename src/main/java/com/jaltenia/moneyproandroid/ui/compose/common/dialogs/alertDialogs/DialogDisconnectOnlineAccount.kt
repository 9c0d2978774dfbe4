/*
 * Shows the alert confirming that an online bank account should be disconnected. It names the
 * account and its bank in the body and routes the event's onDisconnect callback to the confirm
 * button.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.jaltenia.moneyproandroid.R

@Composable
fun DialogDisconnectOnlineAccount(event: DialogEvent.DisconnectOnlineAccountDialog) {
    BaseAlertDialog(
        title = stringResource(R.string.DisconnectBankAccount),
        text = String.format(
            "%s (%s)",
            event.accountName,
            event.bankName,
        ),
        confirmButtonText = stringResource(R.string.OBCleanButtonTitle),
        onConfirm = event.onDisconnect,
        onCancelClick = event.onCancel,
    )
}

@PreviewLightDark
@Composable
private fun DialogDisconnectOnlineAccountPreview() {
    DialogDisconnectOnlineAccount(
        event = DialogEvent.DisconnectOnlineAccountDialog(
            accountName = "Account Name",
            bankName = "Bank Name",
            onDisconnect = {},
            onCancel = {},
        ),
    )
}
