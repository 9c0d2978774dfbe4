/*
 * Builds an email confirmation alert dialog whose message resource is formatted with the given
 * address, leaving layout and buttons to BaseAlertDialog.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.jaltenia.moneyproandroid.R

@Composable
fun DialogConfirmEmail(
    email: String,
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    BaseAlertDialog(
        title = stringResource(R.string.AWSNeedEmailConfirmTitle),
        text = stringResource(R.string.AWSNeedEmailConfirmMessage, email),
        confirmButtonText = stringResource(R.string.AWSNeedEmailConfirmButton),
        onDismiss = onCancel,
        onCancelClick = onCancel,
        onConfirm = onConfirm
    )
}

@Preview(showBackground = true)
@Composable
private fun DialogConfirmEmailPreview() {
    DialogConfirmEmail(
        email = "address@mail.com",
        onConfirm = {},
        onCancel = {},
    )
}
