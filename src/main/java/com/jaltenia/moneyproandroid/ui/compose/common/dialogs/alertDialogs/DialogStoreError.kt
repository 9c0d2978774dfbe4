/*
 * Shows a fixed store error dialog through BaseAlertDialog, with onConfirm as the only callback
 * passed in.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.jaltenia.moneyproandroid.R

@Composable
fun DialogStoreError(
    onConfirm: () -> Unit
) {
    // The code passes onCancellable = false and no onDismiss or onCancelClick, so the caller
    // cannot react to cancellation here.
    BaseAlertDialog(
        title = stringResource(R.string.ErrorDialogTitle),
        text = stringResource(R.string.StoreErrorMessage),
        onCancellable = false,
        onConfirm = onConfirm
    )
}
