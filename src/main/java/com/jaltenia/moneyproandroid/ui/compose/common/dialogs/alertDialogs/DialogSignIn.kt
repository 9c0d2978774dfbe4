/*
 * Asks the user to sign in by giving BaseAlertDialog a fixed authorization message and a sign-in
 * button label. onCancel is wired to both the cancel button and dismissal.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.jaltenia.moneyproandroid.R

@Composable
fun DialogSignIn(
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    BaseAlertDialog(
        text = stringResource(R.string.AWSNeedAuthorization),
        confirmButtonText = stringResource(R.string.SignInButtonTitle),
        onConfirm = onConfirm,
        onCancelClick = onCancel,
        onDismiss = onCancel,
    )
}
