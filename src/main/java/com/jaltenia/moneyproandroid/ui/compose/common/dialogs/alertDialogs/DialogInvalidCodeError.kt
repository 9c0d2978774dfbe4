/*
 * Shows an error alert whose title comes from a string resource and whose text is the auth error's
 * message, with a confirm button and no dismiss button.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.jaltenia.moneyproandroid.R

import sync.logic.auth.MPAuthError

@Composable
fun InvalidCodeErrorDialog(
    e: MPAuthError?,
    onConfirm: () -> Unit
) {
    val title = stringResource(R.string.ErrorDialogTitle)

    // A null error still shows the dialog, with empty text.
    val message = e?.errorMessage() ?: ""

    BaseAlertDialog(title = title, text = message,
        showDismissButton = false,
        onConfirm = onConfirm
    )
}
