/*
 * Builds an untitled account deletion alert dialog with a Delete confirm label, sending both
 * dismissal and cancel to onCancel.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.jaltenia.moneyproandroid.R

@Composable
fun DialogDeleteMPA(
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    BaseAlertDialog(
        text = stringResource(R.string.GDPRAccountDeleteMessage),
        confirmButtonText = stringResource(R.string.DeleteShortButtonTitle),
        onDismiss = onCancel,
        onCancelClick = onCancel,
        onConfirm = onConfirm
    )
}
