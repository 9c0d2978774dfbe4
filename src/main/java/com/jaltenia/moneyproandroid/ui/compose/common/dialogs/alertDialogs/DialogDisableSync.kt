/*
 * Shows the alert confirming that sync is turned off, using three fixed strings and callbacks
 * supplied by the caller.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.jaltenia.moneyproandroid.R

@Composable
fun DialogDisableSync(onConfirm: () -> Unit, onCancel: () -> Unit) {
    val text = stringResource(R.string.GDPRDisableSyncMessage)
    val title = stringResource(R.string.GDPRDisableSyncTitle)
    val confirmText = stringResource(R.string.GDPRDisableSyncButton)

    // onCancel serves as both onCancelClick and onDismiss, so either way of backing out runs the
    // same callback.
    BaseAlertDialog(
        text = text,
        title = title,
        confirmButtonText = confirmText,
        onConfirm = onConfirm,
        onCancelClick = onCancel,
        onDismiss = onCancel,
    )
}
