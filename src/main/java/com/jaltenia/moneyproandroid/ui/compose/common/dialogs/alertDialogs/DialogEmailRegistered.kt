/*
 * Shows an error alert when an email is already registered through a social sign-in provider.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.jaltenia.moneyproandroid.R

@Composable
fun DialogEmailRegistered(
    email: String,
    socialProviderName: String,
    onDismiss: () -> Unit
) {
    // onDismiss is both the OK action and the dismiss action, so every way of closing runs the
    // same callback.
    BaseAlertDialog(
        title = stringResource(R.string.ErrorDialogTitle),
        text = stringResource(R.string.AWSErrorEmailExistsWithProvider, email, socialProviderName),
        confirmButtonText = stringResource(R.string.OkButtonTitle),
        onConfirm = onDismiss,
        onDismiss = onDismiss,
    )
}
