/*
 * Asks about a forgotten profile password by wrapping BaseAlertDialog, which takes both of its
 * callbacks from a DialogEvent.ForgotProfilePasswordDialog; the preview builds that event with
 * empty lambdas.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.jaltenia.moneyproandroid.R

@Composable
fun DialogForgotProfilePassword(
    event: DialogEvent.ForgotProfilePasswordDialog
) {
    // No title is passed, so BaseAlertDialog's default title applies; dismissing and the cancel
    // button both go to event.onCancel, which leaves event.onConfirm as the only path to the
    // forgot-password action.
    BaseAlertDialog(
        text = stringResource(R.string.AWSAuthorizationForgotButtonTitle1),
        confirmButtonText = stringResource(R.string.ForgotPassword),
        onDismiss = event.onCancel,
        onConfirm = event.onConfirm,
        onCancelClick = event.onCancel
    )
}

@ProViewPreview
@Composable
private fun DialogForgotProfilePasswordPreview() {
    DialogForgotProfilePassword(
        event = DialogEvent.ForgotProfilePasswordDialog(
            onConfirm = {},
            onCancel = {},
        )
    )
}
