/*
 * Shows an error alert with a title and message supplied by the caller and a single OK button
 * whose label comes from string resources, plus a preview with sample text.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.jaltenia.moneyproandroid.R

@Composable
fun ErrorDialog(
    title: String,
    text: String,
    onDismiss: () -> Unit
) {
    // The OK button reuses onDismiss, so confirming and dismissing the dialog both run the same
    // callback.
    BaseAlertDialog(
        title = title,
        text = text,
        confirmButtonText = stringResource(R.string.OkButtonTitle),
        onDismiss = onDismiss,
        onConfirm = onDismiss
    )
}

@ProViewPreview
@Composable
private fun ErrorDialogPreview() {
    ErrorDialog(
        title = "Error!",
        text = "Something is going wrong...",
        onDismiss = {}
    )
}
