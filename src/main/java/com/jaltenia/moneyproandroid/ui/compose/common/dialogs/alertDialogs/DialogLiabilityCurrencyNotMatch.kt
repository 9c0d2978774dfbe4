/*
 * Shows a message-only alert from the TransactionErrorLiabilitiesCurrencyText resource through
 * BaseAlertDialog, driven by a DialogEvent.LiabilityCurrencyNotMatchDialog that carries a single
 * callback; the preview supplies an empty one.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.jaltenia.moneyproandroid.R

@Composable
fun DialogLiabilityCurrencyNotMatch(
    event: DialogEvent.LiabilityCurrencyNotMatchDialog
) {
    // Dismiss, confirm and cancel all call event.onConfirm, because the event carries no other
    // callback, so every way of closing the dialog has the same effect.
    BaseAlertDialog(
        text = stringResource(R.string.TransactionErrorLiabilitiesCurrencyText),
        cancelButtonText = "",
        onDismiss = event.onConfirm,
        onConfirm = event.onConfirm,
        onCancelClick = event.onConfirm
    )
}

@ProViewPreview
@Composable
private fun DialogLiabilityCurrencyNotMatchPreview() {
    DialogLiabilityCurrencyNotMatch(
        event = DialogEvent.LiabilityCurrencyNotMatchDialog(
            onConfirm = {},
        )
    )
}
